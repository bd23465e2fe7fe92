/*
 * Acts as a splash screen that refreshes the account in the background for a logged-in stored
 * user, then checks protocol agreement after a two-second delay. Agreement leads to enterApp,
 * which initializes push and analytics, opens MainActivity and finishes this screen. Otherwise the
 * protocol dialog is shown, and its accept path also enters the app.
 */
package com.ixdalio.zh.app

import android.content.Intent
import android.widget.Toast
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import app.push.Push
import app.analytics.initUmeng
import user.getUserInfo
import user.isLogin
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay
import ui.ProtocolDialog
import databinding.WelcomeBinding
import androidx.lifecycle.lifecycleScope
import android.os.Bundle

class WelcomeActivity : AppCompatActivity() {

    lateinit var binding: WelcomeBinding

    fun enterApp() {
        Push.init(this)
        initUmeng("")

        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    fun showProtocolDialog() {
        ProtocolDialog(this,
            { enterApp() },
            {
                Toast.makeText(
                    this,
                    "\u540c\u610f\u534f\u8bae\u540e\u65b9\u53ef\u4f7f\u7528\u6211\u4eec\u7684\u670d\u52a1",
                    Toast.LENGTH_SHORT
                ).show()
            }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getUserInfo { model ->
            if (model.isLogin) lifecycleScope.launchWhenCreated { accountLoadTask(model) }
        }

        lifecycleScope.launchWhenStarted {
            delay(2000)
            welcomeProtocolIsAgreed(ProtocolResultCallback(this@WelcomeActivity))
        }
    }
}
