/*
 * Stores the home occupation and the set of watched home video ids in one preferences DataStore,
 * through Context extension functions. Writers go through edit, so each change is one atomic
 * transaction. Readers map the data flow to a value and hand it to a callback. hasHomeOccupation
 * stops after the first value. The other readers keep collecting, so they call back on every
 * stored change and suspend until their coroutine is cancelled. An empty occupation id counts as
 * no occupation chosen.
 */
package app.occupation.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

/**
 * Every function in this file shares this single store, named "OccupationSettings".
 */
private val Context.dataStore: DataStore<Preferences>
        by preferencesDataStore(name = "OccupationSettings")

private val homeOccupationIdKey = stringPreferencesKey("HomeOccupationId")
private val homeOccupationNameKey = stringPreferencesKey("HomeOccupationName")
private val homeVideoWatchedKey = stringSetPreferencesKey("HomeVideoWatched")

internal suspend fun Context.clearHomeVideoWatched() {
    dataStore.edit { settings ->
        settings[homeVideoWatchedKey] = setOf()
    }
}

/**
 * A missing key yields an empty set, so block always gets a set.
 */
internal suspend fun Context.getHomeVideoWatched(block: (Set<String>) -> Unit) {
    dataStore.data.map { settings ->
        settings[homeVideoWatchedKey] ?: setOf()
    }.collect {
        block(it)
    }
}

internal suspend fun Context.hasHomeOccupation(block: suspend (Boolean) -> Unit) {
    dataStore.data.map { settings ->
        val occupation = settings[homeOccupationIdKey] ?: ""
        occupation
    }.take(1).collect {
        block(it.isNotEmpty())
    }
}

internal suspend fun Context.homeOccupation(block: (OccupationCategoryModel) -> Unit) {
    dataStore.data.map { settings ->
        OccupationCategoryModel(settings[homeOccupationIdKey] ?: "", settings[homeOccupationNameKey] ?: "")
    }.collect {
        block(it)
    }
}

/**
 * Rechecks videoId on every store change, so block may run many times with the same answer.
 */
internal suspend fun Context.isHomeVideoWatched(videoId: String, block: (Boolean) -> Unit) {
    dataStore.data.map { settings ->
        settings[homeVideoWatchedKey] ?: setOf()
    }.collect { watched ->
        block(watched.contains(videoId))
    }
}

internal suspend fun Context.setHomeVideoWatched(videoId: String) {
    dataStore.edit { settings ->
        val watched = settings[homeVideoWatchedKey] ?: setOf()
        settings[homeVideoWatchedKey] = watched + videoId
    }
}

internal suspend fun Context.updateHomeOccupation(category: OccupationCategoryModel) {
    dataStore.edit { settings ->
        settings[homeOccupationIdKey] = category.id
        settings[homeOccupationNameKey] = category.name
    }
}
