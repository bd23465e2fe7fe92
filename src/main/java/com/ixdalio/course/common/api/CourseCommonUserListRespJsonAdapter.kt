/*
 * Reads and writes CourseCommonUserListResp JSON, passing data through Moshi's adapter for
 * BasePage of CourseCommonInfo, and message and status through String and Int adapters. Only data
 * is a constructor parameter, so a single mask bit tracks it. Message and status are inherited
 * mutable properties that are assigned after the object exists. The constructor cached for the
 * default path is the only state kept between calls.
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

class CourseCommonUserListRespJsonAdapter(moshi: Moshi) :
        JsonAdapter<CourseCommonUserListResp>() {
    /**
     * The order here must match the when branches below: 0 is data, 1 is message, 2 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    /**
     * Built with Types.newParameterizedType so the page's element type survives erasure and its
     * items decode as CourseCommonInfo.
     */
    private val dataAdapter: JsonAdapter<BasePage<CourseCommonInfo>> =
            moshi.adapter(Types.newParameterizedType(BasePage::class.java,
            CourseCommonInfo::class.java), emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<CourseCommonUserListResp>? = null

    override fun fromJson(reader: JsonReader): CourseCommonUserListResp {
        var data: BasePage<CourseCommonInfo>? = null
        var message: String? = null
        var status: Int? = null
        // Bit 0 stands for data; no other branch touches the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The first argument names the property data_, and that is the name the null
                    // error reports.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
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
        val result: CourseCommonUserListResp
        // 0xfffffffe means bit 0 was cleared, so data came from JSON. If the key was missing, the
        // mask stays -1 and the constructor supplies the default page.
        if (mask0 == 0xfffffffe.toInt()) {
            // "data" was present, so the primary constructor can be called directly
            result = CourseCommonUserListResp(
                    data = data as BasePage<CourseCommonInfo>
            )
        } else {
            val localConstructor: Constructor<CourseCommonUserListResp> = this.constructorRef
                    ?: CourseCommonUserListResp::class.java.getDeclaredConstructor(BasePage::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // data is still null when the key was missing; with bit 0 set, the constructor
            // replaces it with the default page.
            result = localConstructor.newInstance(
                    data,
                    mask0,
                    null
            )
        }
        // A missing message or status leaves the value the instance already had from BaseResp.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value: CourseCommonUserListResp?) {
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

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CourseCommonUserListResp").append(')')
    }
}
