/*
 * Keeps a one-time flag for the job popup in a Preferences DataStore named PopupSettings.
 * readJobPopupFlag reads it once, and markJobPopupShown sets it, so the popup is offered until the
 * mark has been written.
 */
package app.popup

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.popupStore: DataStore<Preferences> by preferencesDataStore(name = "PopupSettings")

private val jobPopupShownKey = booleanPreferencesKey("JobPopupShown")

/**
 * Passes true to [block] while the one-time job popup has not been shown yet.
 */
suspend fun readJobPopupFlag(context: Context, block: (Boolean) -> Unit) {
    // first() reads one snapshot. A missing key gives null, and null != true, so nothing stored
    // yet passes true.
    block(context.popupStore.data.first()[jobPopupShownKey] != true)
}

/**
 * Stores that the job popup has been shown, so [readJobPopupFlag] passes false from now on.
 */
suspend fun markJobPopupShown(context: Context) {
    context.popupStore.edit { it[jobPopupShownKey] = true }
}
