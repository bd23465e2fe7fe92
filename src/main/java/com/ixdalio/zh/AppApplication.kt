/*
 * Sets up process-wide state once when the application starts. Logging follows the debug flag and
 * night mode is forced off. The navigation hooks in UserNavigation, StartupTask and
 * ContextCallbacks get lambdas that open this app's screens. It then builds an ApiConfig whose
 * fields are all lambdas, so each value is produced when it is called rather than fixed at
 * startup, and hands that config to ApiClient.
 */
package com.ixdalio.zh

import app.analytics.preInitUmeng
import app.network2.ConnectivityMonitor
import app.network2.NetworkMonitor
import app.occupation.preferences.hasHomeOccupation
import app.occupation.preferences.updateHomeOccupation
import android.net.ConnectivityManager
import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.ixdalio.course.pro.ui.CertificateActivity
import com.ixdalio.course.pro.ui.ImageListActivity
import com.ixdalio.zh.app.WebActivity
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import config.AppConfig
import app.course.ContextCallbacks
import java.io.File
import logging.AppLogger
import app.network.ApiClient
import app.network.ApiConfig
import user.StartupTask
import user.UserNavigation

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppLogger.isEnable = AppConfig.DEBUG
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        UserNavigation.setOpenWebPage { WebActivity.openUserAgreement(it) }
        UserNavigation.setOpenWebPageAlt { WebActivity.openPrivacyPolicy(it) }
        // When a launch reports a category, it is saved as the home occupation only if none is
        // stored yet. An id of 0 is treated as absent and becomes an empty string, while an id of
        // 42 becomes "42".
        StartupTask.onLaunch { categoryId, categoryName ->
            hasHomeOccupation { enabled ->
                if (!enabled) updateHomeOccupation(OccupationCategoryModel(categoryId.takeIf { it != 0L }?.toString().orEmpty(), categoryName))
            }
        }
        ContextCallbacks.apply {
            openFeedback = { context -> WebActivity.openFeedback(context) }
            openCertificate = { context, id -> CertificateActivity.start(context, id) }
            openImageList = { context, url, title -> ImageListActivity.start(context, url, title) }
        }
        // The !! throws during startup if the system returns no ConnectivityManager. The listener
        // ignores changes, and in this code the monitor is read only through networkConnected
        // below.
        val networkMonitor = ConnectivityMonitor(this, getSystemService(ConnectivityManager::class.java)!!, object : NetworkMonitor.ConnectivityListener {
            override fun onConnectivityChanged(connected: Boolean) {}
        })
        ApiConfig().apply {
            rxToken = { "ZhiHuAndroidApp" }
            appVersion = { "2.0.4" }
            // Evaluated on every call from the device's Build fields, giving a value such as
            // Android(14/34)/brand(model).
            platform = { "Android(${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT})/${Build.BRAND}(${Build.MODEL})" }
            cacheDir = { File(externalCacheDir, "api") }
            networkConnected = { networkMonitor.isConnected() }
            headers = { HashMap<String, String>() }
            // a setting, so that a run or a test can point the app at another server (the stand-in in stubs/backend)
            baseUrl = { System.getProperty("app.baseUrl") ?: "https://backend.example/api/" }
            apiKey = { "" }
            authToken = { "https://web.example/" }
        }.apply { ApiClient.config = this }
        preInitUmeng("")
    }
}
