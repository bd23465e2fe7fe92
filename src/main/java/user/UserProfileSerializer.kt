/*
 * Lets DataStore read and write UserProfile as protobuf bytes. When there is no stored data, the
 * profile's default instance is used instead.
 */
package user

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.ixdalio.user.proto.UserProfile
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object UserProfileSerializer : Serializer<UserProfile> {
    override val defaultValue: UserProfile = UserProfile.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserProfile =
        try {
            UserProfile.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Wrapping the parse error in CorruptionException tells DataStore the stored bytes are
            // unreadable, so its corruption handling can take over.
            throw CorruptionException("Cannot read proto.", exception)
        }

    override suspend fun writeTo(t: UserProfile, output: OutputStream) {
        (t).writeTo(output)
    }
}
