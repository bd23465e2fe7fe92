/*
 * Converts CourseCommonListResp to and from JSON with Moshi. fromJson scans keys in any order and
 * hands the paged data to an adapter for BasePage<CourseCommonInfo>. A bitmask tracks whether data
 * was present, which picks the plain constructor or the reflective defaults constructor. The
 * inherited message and status are then copied onto the result, and only when they were read.
 * toJson writes data, message and status in that order.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class CourseCommonListRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CourseCommonListResp>() {
    /**
     * The position of each key decides the selectName result: data 0, message 1, status 2, and
     * unknown keys -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    /**
     * The parameterized type keeps the element type, so Moshi supplies an adapter for
     * BasePage<CourseCommonInfo> rather than for a raw BasePage.
     */
    private val dataAdapter: JsonAdapter<BasePage<CourseCommonInfo>> =
            moshi.adapter<BasePage<CourseCommonInfo>>(Types.newParameterizedType(BasePage::class.java,
            CourseCommonInfo::class.java), emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "status")

    /**
     * This holds the defaults constructor after its first lookup; Volatile lets other threads see
     * it once it is set.
     */
    @Volatile
    private var constructorRef: Constructor<CourseCommonListResp>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CourseCommonListResp").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseCommonListResp {
        var data_: BasePage<CourseCommonInfo>? = null
        var message: String? = null
        var status: Int? = null
        // All bits start set, so each defaulted parameter is treated as missing until it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null data value in the JSON throws instead of using the empty-page
                    // default.
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    // Bit 0 belongs to data; clearing it turns -1 into 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                2 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when data was read; any other value means data needs its
        // default.
        val localResult = if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the constructor can be called directly
            CourseCommonListResp(
                data = data_ as BasePage<CourseCommonInfo>
            )
        } else {
            // The lookup uses the raw BasePage class because generic parameters are erased at
            // runtime, and the Int and marker parameters follow it.
            val localConstructor: Constructor<CourseCommonListResp> = this.constructorRef ?:
                    CourseCommonListResp::class.java.getDeclaredConstructor(BasePage::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // With bit 0 set and data_ null, the generated constructor replaces data with
            // BasePage().
            localConstructor.newInstance(
                data_,
                mask0,
                null
            )
        }
        // These fields sit outside the constructor, so they are set after construction, and a
        // missing key keeps the existing value.
        return localResult.apply {
            this.message = message ?: this.message
            this.status = status ?: this.status
        }
    }

    /**
     * Passing null throws; use nullSafe() on this adapter to allow null values.
     */
    override fun toJson(writer: JsonWriter, value: CourseCommonListResp?) {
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
}
