/*
 * Reads and writes BaseResp JSON with a String adapter for message and an Int adapter for status.
 * fromJson walks the object once and matches names through the options table. Missing fields keep
 * BaseResp's defaults, while explicit nulls throw. toJson writes both fields and rejects a null
 * value.
 */
package com.ixdalio.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseRespJsonAdapter(moshi: Moshi) : JsonAdapter<BaseResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "status")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "status")

    override fun fromJson(reader: JsonReader): BaseResp {

        reader.beginObject()

        var message: String? = null
        var status: Int? = null

        while (reader.hasNext()) {
            // Index 0 is message and 1 is status. For -1, both the name and its value are skipped
            // so that the reader stays lined up on the next field.
            when (reader.selectName(options)) {
                0 -> message =
                    messageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> status =
                    statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val baseResp = BaseResp()
        // Given {"status":1}, message is still null and takes the default empty string, while
        // status becomes 1.
        baseResp.message = message ?: baseResp.message
        baseResp.status = status ?: baseResp.status
        return baseResp
    }

    override fun toJson(writer: JsonWriter, value: BaseResp?) {
        // Callers needing nullable output must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("message")
        messageAdapter.toJson(writer, value.message)

        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"BaseResp"})"
}
