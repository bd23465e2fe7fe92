/*
 * Shows the Compose navigation host drawn edge to edge. On creation it starts two independent
 * coroutines: a refresh of the stored user, run only when someone is logged in, and a check for a
 * newer app version that shows an update dialog. Both catch every Exception and only log it, so
 * network failures never reach the screen. syncUserInfo uses the server's closeAccount flag to
 * decide whether to keep and extend the local session or to clear it.
 */
package com.ixdalio.zh

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.ixdalio.user.api.UserRepository
import com.ixdalio.zh.app.api.UpdateApi
import config.AgreementConfig
import kotlinx.coroutines.launch
import logging.AppLogger
import app.push.Push
import statusbar.StatusBarHelper
import app.ui.UpdateDialog
import user.clearUserInfo
import user.StartupTask
import user.getUserInfo
import user.isLogin
import user.updateAccountStatus
import user.updateUserInfo

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent { AppNavHost() }

        getUserInfo { userInfoModel ->
            if (userInfoModel.isLogin) {
                // launchWhenCreated holds the sync until the lifecycle is at least CREATED and
                // ties it to the activity's lifecycle scope.
                lifecycleScope.launchWhenCreated {
                    syncUserInfo(userInfoModel.id)
                }
            }
        }
        StatusBarHelper.apply(this, agreement = AgreementConfig.content())

        lifecycleScope.launch {
            try {
                val response = UpdateApi.fetchLatestVersion()
                // Status 0 counts as success, and runIfNewer decides whether the dialog appears.
                // Any other status is only logged with its message and code.
                if (response.status == 0) {
                    response.data.runIfNewer {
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

    /**
     * Any non-zero status ends the sync without changing local data. For an open account, it saves
     * the info, passes the occupation to StartupTask, refreshes the account status and binds push
     * to loginName. A closed account instead clears local user info and unbinds push.
     */
    private suspend fun Context.syncUserInfo(userId: String) {
        try {
            val response = UserRepository.getUserInfo(userId)
            if (response.status != 0) return
            val info = response.userInfo
            if (info.closeAccount == 0) {
                this@MainActivity.updateUserInfo(info)
                StartupTask.launch(info.occupationId, info.occupationName)
                val statusResponse = UserRepository.getAccountStatus(info.id)
                if (statusResponse.status == 0) {
                    this@MainActivity.updateAccountStatus(statusResponse.data.flowStatus)
                }
                // This runs even when the status request returned a non-zero status. It is skipped
                // only if an earlier call threw.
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
