/*
 * Lets DataStore persist AppSettings as protobuf bytes: reads parse the stream, writes stream the
 * message, and an empty store yields the default instance.
 */
package com.ixdalio.zh.setting

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.protobuf.InvalidProtocolBufferException

import java.io.InputStream
import java.io.OutputStream

object AppSettingsSerializer: Serializer<AppSettings> {
    override val defaultValue: AppSettings
        get() = AppSettings.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): AppSettings {
        try {
            return  AppSettings.parseFrom(input)
        }catch (exception: InvalidProtocolBufferException) {
            // Wrapping parse failures in CorruptionException lets DataStore treat the stored data
            // as corrupt rather than surfacing a protobuf error.
            throw CorruptionException(message = "Cannot read proto.", cause = exception)
        }
    }



    override suspend fun writeTo(t: AppSettings, output: OutputStream) = t.writeTo(output)
}
