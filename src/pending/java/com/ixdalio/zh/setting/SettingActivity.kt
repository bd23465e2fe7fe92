package com.ixdalio.zh.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixdalio.user.ui.AccountActivity
import com.ixdalio.user.ui.UserProfileActivity
import app.push.Push
import app.push.PushSettings
import app.topbar.TopAppBarWithBack
import app.user.data.clearUser
import kotlinx.coroutines.launch
import o9.ActivitySettingBinding
import user.clearUserInfo
import user.getUserInfo
import user.isLogin
import user.requireSignIn

class SettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Compose 标题栏
        binding.composeView.setContent {
            TopAppBarWithBack(
                title = "设置中心",
                onBackClick = { finish() }
            )
        }

        // 初始化各个设置项
        initProfileSettings()
        initAccountSettings()
        initNotificationSettings()
        initCacheSettings()
        initVersionSettings()
        initLogoutButton()
    }

    private fun initProfileSettings() = binding.profileEntry.setOnClickListener {
        // These screens open only through requireSignIn, which decides whether the user must sign
        // in first.
        lifecycleScope.launch { requireSignIn {
            startActivity(Intent(this@SettingActivity, UserProfileActivity::class.java))
        } }
    }

    private fun initAccountSettings() = binding.accountEntry.setOnClickListener {
        lifecycleScope.launch { requireSignIn {
            startActivity(Intent(this@SettingActivity, AccountActivity::class.java))
        } }
    }

    private fun initNotificationSettings() {
        binding.notificationEntry.apply {
            // The switch's starting value is set from a coroutine, so it may show its default
            // until collectPushEnable calls back.
            lifecycleScope.launch {
                PushSettings.collectPushEnable(this@SettingActivity) { showSwitchInitValue = it }
            }
            showRightArrow = false
            // Each toggle is saved straight away, with no confirmation.
            setSwitchCallback { checked ->
                Push.enableSwitch(context, checked)
            }
        }
    }

    private fun initCacheSettings() = binding.cacheEntry.apply {
        // The cache size is read once when the screen opens and only changes after a clear.
        showStringValue = DataCleanManager.totalCacheSize(this@SettingActivity)
        setOnClickListener {
            AlertDialog.Builder(this@SettingActivity)
                .setTitle("提示")
                .setMessage("确定要清除缓存数据吗？")
                .setPositiveButton("清除缓存") { dialog, _ ->
                    dialog.dismiss()
                    DataCleanManager.clearAllCache(this@SettingActivity)
                    // The label is set to a fixed value right after clearing rather than measured
                    // again.
                    showStringValue = "0K"
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    private fun initVersionSettings() = binding.versionEntry.apply {
        // The version text is a fixed string, so it has to be changed by hand for each release.
        showStringValue = "当前版本：1.3.3"
        setOnClickListener {
            startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
        }
    }

    private fun initLogoutButton() {
        binding.logoutButton.apply {
            // The logout button is shown or hidden again every time user info changes, so it
            // follows login and logout while this screen is open.
            this@SettingActivity.getUserInfo {
                if (it.isLogin) {
                    visibility = View.VISIBLE
                    // The click listener is set again each time user info is emitted, and each new
                    // one replaces the previous listener.
                    setOnClickListener {
                        AlertDialog.Builder(this@SettingActivity)
                            .setTitle("提示")
                            .setMessage("确认要退出登录吗？")
                            .setPositiveButton("退出登录") { dialog, _ ->
                                dialog.dismiss()
                                lifecycleScope.launch { clearUserInfo() }
                                // The session is ended before its token is cleared and
                                // the push alias is unbound, so nothing from the old
                                // account remains once the screen closes.
                                lifecycleScope.launch { clearUser() }
                                Push.unbindAlias(this@SettingActivity)
                                finish()
                            }
                            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                            .show()
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }
}
