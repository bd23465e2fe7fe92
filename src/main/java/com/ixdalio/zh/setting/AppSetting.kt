/*
 * Stores the welcome-protocol agreement flag in a protobuf DataStore, with suspend extensions to
 * read it once, set it, or clear it.
 */
package com.ixdalio.zh.setting

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take

/**
 * The top-level delegate gives one DataStore per file, which DataStore requires.
 */
private val Context.appSettingsDataStore: DataStore<AppSettings> by dataStore(
    fileName = "app_settings.pb",
    serializer = AppSettingsSerializer
)

/**
 * With take(1), collect ends after the first value, so block runs once.
 */
suspend fun Context.welcomeProtocolIsAgreed(block: (Boolean) -> Unit) = appSettingsDataStore.data.take(1).collect {
    block(it.welcomeProtocolAgreed)
}

suspend fun Context.welcomeProtocolAgree() {
    appSettingsDataStore.updateData {
        it.toBuilder().setWelcomeProtocolAgreed(true).build()
    }
}

suspend fun Context.clearWelcomeProtocolAgreed() {
    appSettingsDataStore.updateData {
        it.toBuilder().clearWelcomeProtocolAgreed().build()
    }
}
