/*
 * Converts JoinCourseResp to and from JSON. Only data is a constructor parameter, so it alone is
 * tracked in the mask. The message and status values are inherited mutable properties that are
 * assigned after construction. When a key is missing, that property keeps the value BaseResp gives
 * it.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JoinCourseRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinCourseResp>() {
    /**
     * Indexes 0, 1 and 2 map to data, message and status in the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
        "message", "status")

    private val dataAdapter: JsonAdapter<JoinCourse> = moshi.adapter(JoinCourse::class.java,
        emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "message")

    /**
     * A JSON null for status throws instead of yielding a null Int.
     */
    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<JoinCourseResp>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("JoinCourseResp").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinCourseResp = reader.run {
        var data_: JoinCourse? = null
        var message: String? = null
        var status: Int? = null
        // Only bit 0 is used, and it marks whether data was read.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    data_ = dataAdapter.fromJson(this) ?: throw Util.unexpectedNull("data_", "data",
                        this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // message and status leave the mask alone because they are not constructor
                // parameters.
                1 -> message = messageAdapter.fromJson(this) ?: throw Util.unexpectedNull("message",
                        "message", this)
                2 -> status = statusAdapter.fromJson(this) ?: throw Util.unexpectedNull("status",
                        "status", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // If data was present, the mask is 0xfffffffe and the primary constructor runs. If data
        // was absent, the mask stays -1, and the defaults constructor supplies an empty
        // JoinCourse.
        return if (mask0 == 0xfffffffe.toInt()) {
            JoinCourseResp(
                data = data_ as JoinCourse
            ).apply {
                // A missing key leaves the property at the value BaseResp already holds.
                this.message = message ?: this.message
                this.status = status ?: this.status
            }
        } else {
            val localConstructor: Constructor<JoinCourseResp> =
                this@JoinCourseRespJsonAdapter.constructorRef ?:
                JoinCourseResp::class.java.getDeclaredConstructor(JoinCourse::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@JoinCourseRespJsonAdapter.constructorRef = it
                }
            // mask0 tells the constructor to default data, and the null fills the marker
            // parameter.
            localConstructor.newInstance(data_, mask0, null).apply {
                this.message = message ?: this.message
                this.status = status ?: this.status
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: JoinCourseResp?) {
        writer.run {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            beginObject()
            name("data")
            dataAdapter.toJson(this, value.data)
            name("message")
            messageAdapter.toJson(this, value.message)
            name("status")
            // The current status is always written, even when it came from BaseResp's own value.
            statusAdapter.toJson(this, value.status)
            endObject()
        }
    }
}
