/*
 * Tells DataStore how to read and write PushSettingsProto with protobuf. The default instance is
 * used when no file exists yet.
 */
package app.push

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.ixdalio.push.proto.PushSettingsProto
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/**
 *定义推送序列化器
 */
object PushSettingsSerializer : Serializer<PushSettingsProto> {
    override val defaultValue: PushSettingsProto = PushSettingsProto.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): PushSettingsProto {
        try {
            return PushSettingsProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse failures become CorruptionException, the type DataStore uses to report an
            // unreadable file.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: PushSettingsProto, output: OutputStream) = t.writeTo(output)
}
