/*
 * Converts CourseProListResp to and from JSON objects with the keys data, message and status.
 * fromJson reads the known keys into local variables and uses a bit mask to record whether data
 * arrived. It then builds the object with either the plain constructor or the defaults
 * constructor, and sets message and status on the result. The defaults constructor is found by
 * reflection once and then kept in a volatile field.
 */
package com.ixdalio.course.pro.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseProListRespJsonAdapter(moshi: Moshi) : JsonAdapter<CourseProListResp>() {
    /**
     * The index order here sets the when branches in fromJson, and selectName returns -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message",
        "status")

    private val dataAdapter: JsonAdapter<BasePage<ProjectInfo>> =
        moshi.adapter(Types.newParameterizedType(BasePage::class.java, ProjectInfo::class.java),
            emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<CourseProListResp>? = null

    override fun fromJson(reader: JsonReader): CourseProListResp {
        var data: BasePage<ProjectInfo>? = null
        var message: String? = null
        var status: Int? = null
        // All bits set means data is missing, and bit 0 is cleared once data has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key throws instead of falling back to a default.
                    data =
                        dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                            reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> message =
                    messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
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

        // 0xfffffffe is -1 with bit 0 cleared, so data was read and the cast below cannot fail.
        val result = if (mask == 0xfffffffe.toInt()) {
            CourseProListResp(data as BasePage<ProjectInfo>)
        } else {
            // Defaults missing parameters through the synthetic constructor
            val localConstructor: Constructor<CourseProListResp> = this.constructorRef
                ?: CourseProListResp::class.java.getDeclaredConstructor(
                    BasePage::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here data is null and bit 0 is still set, so the constructor substitutes BasePage().
            // For example, {"status":1} gives a default BasePage with status 1.
            localConstructor.newInstance(data, mask, null)
        }
        // If message or status is absent, the new object keeps the value it already holds.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value: CourseProListResp?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("CourseProListResp").append(')')
        }
    }
}
