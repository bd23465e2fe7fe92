/*
 * Keeps the push on/off flag in a proto DataStore file and offers a one-shot read and an update.
 */
package app.push

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.ixdalio.push.proto.PushSettingsProto
import kotlinx.coroutines.flow.take

object PushSettings {

    val Context.pushSettingsDataStore: DataStore<PushSettingsProto>
            by dataStore(
        fileName = "push_settings_proto.pb",
        serializer = PushSettingsSerializer
    )

    /**
     * Collect the push status.
     */
    suspend fun collectPushEnable(context: Context, block: (Boolean) -> Unit) {
        // take(1) ends collection after the first value, so block runs once. It gets the current
        // flag, or false from the default proto when nothing is stored.
        context.pushSettingsDataStore.data.take(1).collect {
            block(it.pushEnable)
        }
    }

    /**
     * Update the push status.
     */
    suspend fun updatePushEnable(context: Context, enable: Boolean) {
        // The whole proto is rewritten with only pushEnable changed.
        context.pushSettingsDataStore.updateData {
            it.toBuilder().setPushEnable(enable).build()
        }
    }

}
