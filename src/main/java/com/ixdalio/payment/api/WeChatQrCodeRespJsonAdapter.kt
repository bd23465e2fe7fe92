/*
 * Converts WeChatQrCodeResp to and from a JSON object with data, message and status keys. fromJson
 * reads known keys through per-field adapters, skips any others, and records in a bit mask whether
 * data appeared. It then uses either the primary constructor or a cached default-argument
 * constructor found by reflection, and sets message and status afterwards only when they were
 * present.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeChatQrCodeRespJsonAdapter(moshi: Moshi) : JsonAdapter<WeChatQrCodeResp>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<WeChatQrCodeModel> =
        moshi.adapter(WeChatQrCodeModel::class.java, kotlin.collections.emptySet(), "data")

    private val messageAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "message")

    private val statusAdapter: JsonAdapter<kotlin.Int> =
        moshi.adapter(kotlin.Int::class.java, kotlin.collections.emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<WeChatQrCodeResp>? = null

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(WeChatQrCodeResp)"

    override fun fromJson(reader: JsonReader): WeChatQrCodeResp {
        var data_0: WeChatQrCodeModel? = null
        var message_0: String? = null
        var status_0: Int? = null
        // All bits start set, and bit 0 is cleared once data is read, so -1 and ~1 gives -2, which
        // means data was supplied.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_0 = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> message_0 = messageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> status_0 = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask0 == -2) {
            WeChatQrCodeResp(data_0 as WeChatQrCodeModel)
        } else {
            // The mask passed as the int argument tells Kotlin's synthetic constructor which
            // parameters take their defaults. Here bit 0 is still set, so data gets its declared
            // default and the null passed in is ignored.
            val constructorRef_0 = constructorRef ?: WeChatQrCodeResp::class.java.getDeclaredConstructor(WeChatQrCodeModel::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            constructorRef_0.newInstance(
                data_0,
                mask0,
                null
            )
        }.apply {
            this.message = message_0 ?: this.message
            this.status = status_0 ?: this.status
        }
    }

    override fun toJson(writer: JsonWriter, value_: WeChatQrCodeResp?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
