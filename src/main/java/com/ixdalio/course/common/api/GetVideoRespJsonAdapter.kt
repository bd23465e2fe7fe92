/*
 * Maps GetVideoResp to and from JSON, passing the data object to Moshi's adapter for
 * CourseCommonSection, and message and status to String and Int adapters. fromJson accepts keys in
 * any order and marks in one mask bit whether data appeared. It builds the response through the
 * plain or the default-argument constructor, then copies message and status onto the inherited
 * properties when they were present. toJson writes the three keys in a fixed order.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetVideoRespJsonAdapter(moshi: Moshi) : JsonAdapter<GetVideoResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    /**
     * Parsing of the nested section is handed entirely to the adapter Moshi returns for
     * CourseCommonSection.
     */
    private val dataAdapter: JsonAdapter<CourseCommonSection> =
            moshi.adapter(CourseCommonSection::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    /**
     * Cached after the first response that lacks data, so later misses reuse it without another
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetVideoResp>? = null

    override fun fromJson(reader: JsonReader): GetVideoResp {
        var data: CourseCommonSection? = null
        var message: String? = null
        var status: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both name and value leaves the reader at the next name when the
                    // body carries unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null for message or status throws, rather than keeping the
                    // inherited value.
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
            }
        }
        reader.endObject()
        val result: GetVideoResp
        // Example: a body holding only message and status leaves the mask at -1, fails this test
        // and gets the default CourseCommonSection from the constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            // "data" was present, so the primary constructor can be called directly
            result = GetVideoResp(
                    data = data as CourseCommonSection
            )
        } else {
            // The parameter types must be CourseCommonSection, the int mask and the marker, in
            // that order, or getDeclaredConstructor fails.
            val localConstructor: Constructor<GetVideoResp> = this.constructorRef
                    ?: GetVideoResp::class.java.getDeclaredConstructor(CourseCommonSection::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            result = localConstructor.newInstance(
                    data,
                    mask0,
                    null
            )
        }
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetVideoResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length of the returned text, 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GetVideoResp").append(')')
    }
}
