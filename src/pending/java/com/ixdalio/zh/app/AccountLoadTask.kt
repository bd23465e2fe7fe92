package com.ixdalio.zh.app

import android.util.Log
import com.ixdalio.user.api.AccountStatusResp
import com.ixdalio.user.api.UserInfoModel
import com.ixdalio.user.api.UserResp
import navigation.Navigator
import session.UserSession
import account.AccountRepository

// Refreshes the stored user and account status; a disabled account is logged out
suspend fun WelcomeActivity.accountLoadTask(userInfo: UserInfoModel) {
    try {
        val resp: UserResp = AccountRepository.fetchUser(userInfo.token)

        if (resp.code != 0) return

        val model: UserInfoModel = resp.data
        if (model.status != 0) {
            UserSession.clear(this)
            Navigator.clear(this)
            return
        }

        UserSession.save(this, model)

        val respStatus: AccountStatusResp = AccountRepository.fetchStatus(model.token)

        if (respStatus.code == 0) {
            UserSession.saveAccountStatus(this, respStatus.data.accountStatus)
        }

        Navigator.bindUser(this, model.id)
    } catch (e: Exception) {
        Log.d("", "onCreate: ${e.localizedMessage}")
    }
}
