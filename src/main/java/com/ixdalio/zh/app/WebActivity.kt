/*
 * Shows a web page inside a fragment under a Compose top bar whose back action closes the screen.
 * The URL and the bar title come from the "Url" and "Title" intent extras. The companion helpers
 * fill those extras for the feedback, privacy and user-agreement pages and then start the
 * activity.
 */
package com.ixdalio.zh.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.network.ApiClient
import app.topbar.TopAppBarWithBack
import app.ui.WebFragment
import com.ixdalio.app.zhihu.R
import databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty string, which is passed to WebFragment unchanged.
        val url = intent.getStringExtra("Url") ?: ""
        supportFragmentManager.beginTransaction()
                .replace(R.id.web_fragment_container, WebFragment.newInstance(url))
                .commit()
        val title = intent.getStringExtra("Title") ?: ""
        binding.composeView.setContent { TopAppBarWithBack(title) { finish() } }
    }

    companion object {

        fun openFeedback(context: Context) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("Url", "https://support.example/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID")
            intent.putExtra("Title", "帮助与反馈")
            context.startActivity(intent)
        }

        fun openPrivacyPolicy(context: Context) {
            val intent = Intent(context, WebActivity::class.java)
            // The address is the value of ApiClient.authToken followed by a hash route;
            // openUserAgreement builds its URL the same way.
            intent.putExtra("Url", "${ApiClient.authToken}index.html#/privacyAgreement")
            intent.putExtra("Title", "隐私协议")
            context.startActivity(intent)
        }

        fun openUserAgreement(context: Context) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("Url", "${ApiClient.authToken}index.html#/userAgreement")
            intent.putExtra("Title", "用户协议")
            context.startActivity(intent)
        }

    }

}
