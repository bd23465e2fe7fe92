package com.ixdalio.zh

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixdalio.user.api.UserRepository
import com.ixdalio.zh.app.api.UpdateApi
import config.AgreementConfig
import kotlinx.coroutines.launch
import logging.AppLogger
import app.push.Push
import screen.WindowUtils
import statusbar.StatusBarHelper
import app.ui.UpdateDialog
import user.clearUserInfo
import user.getUserInfoScoped
import user.hasUserInfoId
import user.updateScopedAccountStatus
import user.updateScopedUserInfo

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.apply(window, false)

        getUserInfoScoped { userInfoModel ->
            if (userInfoModel.hasUserInfoId) {
                lifecycleScope.d {
                    syncUserInfo(userInfoModel.id)
                }
            }
        }
        StatusBarHelper.apply(this, agreement = AgreementConfig.content())

        lifecycleScope.launch {
            try {
                val response = UpdateApi.fetchLatestVersion()
                if (response.status == 0) {
                    response.data.onUpdate {
                        val updateDialog = UpdateDialog(this@MainActivity, response.data)
                        updateDialog.showVersionInfo()
                    }
                } else {
                    AppLogger.log("checkUpdate: ${response.message}(${response.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("checkUpdate: ${e.localizedMessage}")
            }
        }
    }

    private suspend fun Context.syncUserInfo(userId: String) {
        try {
            val response = UserRepository.getUserInfo(userId)
            if (response.status != 0) return
            val info = response.userInfo
            if (info.closeAccount == 0) {
                this@MainActivity.updateScopedUserInfo(info)
                val statusResponse = UserRepository.getAccountStatus(info.id)
                if (statusResponse.status == 0) {
                    this@MainActivity.updateScopedAccountStatus(statusResponse.data.accountStatus)
                }
                Push.bindAlias(this, info.loginName)
            } else {
                clearUserInfo()
                Push.unbindAlias(this)
            }
        } catch (e: Exception) {
            AppLogger.log("onCreate: ${e.localizedMessage}")
        }
    }
}
