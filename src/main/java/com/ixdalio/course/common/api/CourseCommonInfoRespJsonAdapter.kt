/*
 * Converts CourseCommonInfoResp to and from JSON with Moshi, handing each of the three fields to
 * its own adapter obtained from the Moshi instance. fromJson reads the keys in any order and uses
 * a bitmask to record whether the defaulted data parameter appeared. It then builds the object
 * either through the plain constructor or through the synthetic defaults constructor, and
 * afterwards overlays message and status. toJson writes all three keys in a fixed order. The
 * cached constructor is the only state kept between calls.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class CourseCommonInfoRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CourseCommonInfoResp>() {
    /**
     * The key order here sets the indices that selectName returns: 0 for data, 1 for message, 2
     * for status, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<CourseCommonInfo> = moshi.adapter<CourseCommonInfo>(
        CourseCommonInfo::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "status")

    /**
     * The reflective lookup is done once and then cached. Volatile makes a stored value visible to
     * other threads, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CourseCommonInfoResp>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CourseCommonInfoResp").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseCommonInfoResp {
        var data_: CourseCommonInfo? = null
        var message: String? = null
        var status: Int? = null
        // Bit 0 stays set while data is absent; starting at -1 sets every bit, meaning each
        // defaulted parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for data throws rather than falling back to the
                    // default.
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    // Clearing bit 0 marks data as supplied, so -1 becomes 0xfffffffe.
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
        // For example, {"data":{}} leaves the mask at 0xfffffffe, so the constructor is called
        // directly, while {} leaves it at -1, so the defaults constructor fills in data.
        val localResult = if (mask0 == 0xfffffffe.toInt()) {
            // Every defaulted parameter was read, so the constructor can be called directly
            CourseCommonInfoResp(
                data = data_ as CourseCommonInfo
            )
        } else {
            // The defaults constructor takes data, the mask and a marker; passing null data with
            // bit 0 set makes Kotlin substitute CourseCommonInfo().
            val localConstructor: Constructor<CourseCommonInfoResp> = this.constructorRef ?:
                    CourseCommonInfoResp::class.java.getDeclaredConstructor(CourseCommonInfo::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(
                data_,
                mask0,
                null
            )
        }
        // message and status are not constructor parameters, so they are assigned afterwards, and
        // an absent key keeps the value the object already holds.
        return localResult.apply {
            this.message = message ?: this.message
            this.status = status ?: this.status
        }
    }

    /**
     * A null value is rejected; callers that need null support must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CourseCommonInfoResp?) {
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
