/*
 * Converts GetVideoResp to and from JSON with the keys data, message and status, using one String
 * adapter for both data and message. fromJson collects the known keys and clears bit 0 of the mask
 * when data appears. It then picks the plain constructor or the cached reflective defaults
 * constructor, and finally sets message and status on the result.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetVideoRespJsonAdapter(moshi: Moshi) : JsonAdapter<GetVideoResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message",
        "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "data")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<GetVideoResp>? = null

    override fun fromJson(reader: JsonReader): GetVideoResp {
        var data: String? = null
        var message: String? = null
        var status: Int? = null
        // Bit 0 tracks data: while it is set, data is absent, so the constructor below supplies
        // the default string.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                            reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> message =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This equals -1 with bit 0 cleared, which means data was read and holds a non-null
        // string.
        val result = if (mask == 0xfffffffe.toInt()) {
            GetVideoResp(data as String)
        } else {
            // Defaults missing parameters through the synthetic constructor
            val localConstructor: Constructor<GetVideoResp> = this.constructorRef
                ?: GetVideoResp::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For {"status":2} the mask stays -1 and data is null, so the result takes the default
            // data and then status 2.
            localConstructor.newInstance(data, mask, null)
        }
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetVideoResp?): Unit {
        // Writing needs a non-null value, and all three keys are always written, with message and
        // status taken from the inherited properties.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is the exact length: 21 characters for the prefix, 12 for the class name and
        // 1 for the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("GetVideoResp").append(')')
        }
    }
}
