/*
 * Shows the welcome screen while refreshing the stored session user from the server in the
 * background, then routes onward after a pause. Two independent coroutines run from onCreate. The
 * first is driven by the session observer and updates or clears local user and tracking state. The
 * second waits two seconds and then either opens the main screen or shows the protocol dialog,
 * depending on the stored agreement flag.
 */
package com.ixdalio.zh

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import welcome.ProtocolDialog
import com.ixdalio.user.api.UserApi
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import kotlinx.coroutines.delay
import tracking.Tracker
import navigation.Navigator
import session.UserSession

class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { WelcomeScreen() }

        // A user who fails isValid is ignored. For a valid user, a nonzero response code leaves
        // local state untouched. A nonzero user status clears both the session and the tracker.
        // Otherwise the user is saved, the account status is stored when its call returns code 0,
        // and the tracker is bound to the user id. Any exception is logged without touching the
        // session.
        UserSession.observeUser(this) { userInfo ->
            if (!UserSession.isValid(userInfo)) return@observeUser
            lifecycleScope.launchWhenCreated {
                try {
                    val remoteUser = UserApi.refreshUser(userInfo.loginName)
                    if (remoteUser.code != 0) return@launchWhenCreated
                    if (remoteUser.data.status != 0) {
                        UserSession.clear(this@WelcomeActivity)
                        Tracker.clear(this@WelcomeActivity)
                        return@launchWhenCreated
                    }
                    UserSession.save(this@WelcomeActivity, remoteUser.data)
                    val status = UserApi.fetchAccountStatus(remoteUser.data.loginName)
                    if (status.code == 0) {
                        UserSession.saveStatus(this@WelcomeActivity, status.data.status)
                    }
                    Tracker.bindUser(this@WelcomeActivity, remoteUser.data.userId)
                } catch (e: Exception) {
                    Log.d("", "onCreate: ${e.localizedMessage}")
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Keeps the welcome screen visible for two seconds after start before the agreement
            // check decides where to go.
            delay(2000)
            welcomeProtocolIsAgreed(this@WelcomeActivity) {
                if (it) {
                    goToMain()
                } else {
                    showProtocolDialog()
                }
            }
        }
    }

    private fun goToMain() {
        Tracker.track(this)
        Navigator.open(this, "")
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the welcome screen, so going back from the main screen does not return
        // here.
        finish()
    }

    private fun showProtocolDialog() {
        // Accepting proceeds exactly as an already-agreed launch would; declining only shows a
        // toast and does not navigate.
        val dialog = ProtocolDialog(this,{
            goToMain()
        }, {
            Toast.makeText(this,"同意协议后方可使用我们的服务",Toast.LENGTH_SHORT).show()
        })
        dialog.show()
    }
}
