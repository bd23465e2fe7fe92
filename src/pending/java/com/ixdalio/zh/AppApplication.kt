package com.ixdalio.zh

import app.analytics.UmengAnalytics
import android.app.Application
import android.os.Build
import com.ixdalio.course.pro.ui.CertificateActivity
import com.ixdalio.course.pro.ui.ImageListActivity
import com.ixdalio.zh.app.WebActivity
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import config.AppConfig
import connectivity.NetworkStatus
import app.course.ContextCallbacks
import java.io.File
import logging.AppLogger
import app.network.ApiClient
import app.network.ApiConfig
import occupation.OccupationRepository
import theme.ThemeDelegate
import user.StartupTask
import user.UserNavigation

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppLogger.isEnable = AppConfig.DEBUG
        ThemeDelegate.setMode(1)
        UserNavigation.setOpenWebPage { WebActivity.openWebPage(it) }
        UserNavigation.setOpenWebPageAlt { WebActivity.openWebPageAlt(it) }
        StartupTask.onLaunch { categoryId, categoryName ->
            OccupationRepository.runWhenEnabled(this@AppApplication) { enabled ->
                if (!enabled) OccupationRepository.loadCategory(this@AppApplication, OccupationCategoryModel(categoryId.takeIf { it != 0L }?.toString().orEmpty(), categoryName))
            }
        }
        ContextCallbacks.apply {
            setOnContextReady { context -> WebActivity.start(context) }
            setOnContextString { context, id -> CertificateActivity.NAVIGATOR.start(context, id) }
            setOnContextList { context, url, title -> ImageListActivity.navigator.start(context, url, title) }
        }
        ApiConfig().apply {
            setRxToken { "ZhiHuAndroidApp" }
            setAppVersion { "2.0.4" }
            setPlatform { "Android(${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT})/${Build.BRAND}(${Build.MODEL})" }
            setCacheDir { File(externalCacheDir, "api") }
            setNetworkConnected { NetworkStatus.isConnected(this@AppApplication) }
            setHeaders { HashMap<String, String>() }
            setBaseUrl { "https://backend.example/api/" }
            setApiKey { "" }
            setAuthToken { "https://web.example/" }
        }.apply { ApiClient.setConfig(this) }
        UmengAnalytics.init(this, "")
    }
}
