/*
 * Wraps one proto DataStore, reached through a Context extension property. It offers a one-shot
 * read, a live stream, whole-profile updates and a reset to the default instance.
 */
package user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.ixdalio.user.proto.UserProfile
import kotlinx.coroutines.flow.first

/**
 * The local profile of the signed-in user, kept in a proto DataStore.
 */
object UserRepository {

    /**
     * Declared once so that every caller shares the same store for user_profile.pb; DataStore
     * allows only one active instance per file.
     */
    private val Context.userProfileDataStore: DataStore<UserProfile>
            by dataStore(fileName = "user_profile.pb", serializer = UserProfileSerializer)

    suspend fun loadProfile(context: Context, block: (UserProfile) -> Unit) {
        block(context.userProfileDataStore.data.first())
    }

    suspend fun observeProfile(context: Context, block: (UserProfile) -> Unit) {
        // The data flow never completes on its own, so callers stay suspended here until their
        // coroutine is cancelled.
        context.userProfileDataStore.data.collect { block(it) }
    }

    suspend fun requireProfile(context: Context, block: (UserProfile) -> Unit) = loadProfile(context, block)

    suspend fun updateProfile(context: Context, transform: (UserProfile) -> UserProfile) {
        // updateData applies the transform atomically to the latest stored value and writes the
        // result.
        context.userProfileDataStore.updateData { transform(it) }
    }

    suspend fun clearLocal(context: Context) {
        context.userProfileDataStore.updateData { UserProfile.getDefaultInstance() }
    }
}
