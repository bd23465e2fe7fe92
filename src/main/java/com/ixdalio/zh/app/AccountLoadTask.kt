/*
 * Fetches the logged-in user's profile and then their account status from the repository, and
 * syncs local storage and the push alias with the results. A nonzero response status stops early
 * with no changes. A nonzero closeAccount flag clears local user data and unbinds push instead.
 * Any exception is only logged.
 */
package com.ixdalio.zh.app

import android.util.Log
import com.ixdalio.user.api.AccountStatusResp
import com.ixdalio.user.api.UserInfoModel
import com.ixdalio.user.api.UserResp
import app.push.Push
import com.ixdalio.user.api.UserRepository
import user.clearUserInfo
import user.updateAccountStatus
import user.updateUserInfo

// Refreshes the stored user and account status; a disabled account is logged out
suspend fun WelcomeActivity.accountLoadTask(userInfo: UserInfoModel) {
    try {
        val resp: UserResp = UserRepository.getUserInfo(userInfo.id)

        if (resp.status != 0) return

        val model: UserInfoModel = resp.userInfo
        if (model.closeAccount != 0) {
            clearUserInfo()
            Push.unbindAlias(this)
            return
        }

        updateUserInfo(model)

        val respStatus: AccountStatusResp = UserRepository.getAccountStatus(model.id)

        if (respStatus.status == 0) {
            updateAccountStatus(respStatus.data.flowStatus)
        }

        // Reached even when the status request reports failure, so alias binding depends only on
        // the profile update.
        Push.bindAlias(this, model.loginName)
    } catch (e: Exception) {
        Log.d("", "onCreate: ${e.localizedMessage}")
    }
}
