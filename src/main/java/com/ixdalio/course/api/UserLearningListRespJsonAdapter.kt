/*
 * Converts UserLearningListResp to and from JSON using Moshi. fromJson reads a page of
 * LearningCourseItemBean items through a parameterized adapter, along with "message" and "status",
 * and skips other keys. It builds the response directly when "data" is present. Otherwise it uses
 * a cached reflective default-argument constructor that supplies an empty BasePage. It then sets
 * message and status after construction. toJson writes all three keys.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLearningListRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserLearningListResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")


    /**
     * The generic type is built with Types.newParameterizedType, so Moshi resolves an adapter for
     * BasePage of LearningCourseItemBean and not for a raw BasePage.
     */
    private val pageAdapter: JsonAdapter<BasePage<LearningCourseItemBean>> =
            moshi.adapter<BasePage<LearningCourseItemBean>>(Types.newParameterizedType(BasePage::class.java,
            LearningCourseItemBean::class.java), emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "status")


    /**
     * Filled on the first response that lacks "data", then reused by later calls on any thread.
     */
    @Volatile
    private var constructorRef: Constructor<UserLearningListResp>? = null

    override fun fromJson(reader: JsonReader): UserLearningListResp {
        var result: UserLearningListResp
        var localConstructor: Constructor<UserLearningListResp>? = constructorRef

        reader.beginObject()
        // Only bit 0 is used, for the data parameter; it starts set to mean "use the default".
        var _mask0 = -1
        var data_: BasePage<LearningCourseItemBean>? = null
        var message_: String? = null
        var status_: Int? = null
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    data_ = pageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)

                    // An explicit JSON null for "data" throws before this line, so a cleared bit
                    // always means a real page was read.
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> message_ = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("message", "message", reader)

                2 -> status_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means data was read and the constructor can be called without defaults.
        if (_mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val data__ = data_ as BasePage<LearningCourseItemBean>


            result = UserLearningListResp(
                    data = data__
            )
        } else {
            // The parameter types must match the default-argument constructor: the raw BasePage
            // class, an int mask and the marker type.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor = UserLearningListResp::class.java.getDeclaredConstructor(
                        BasePage::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            }
            result = localConstructor.newInstance(

                    data_,


                    _mask0,
                    null
            )
        }
        // message and status come from the base response rather than the constructor; an absent
        // key leaves the value already on the new object.
        result.message = message_ ?: result.message
        result.status = status_ ?: result.status
        return result
    }

    /**
     * Keys are written in the order data, message, status, whatever order they had when read.
     */
    override fun toJson(writer: JsonWriter, value_: UserLearningListResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        pageAdapter.toJson(writer, value_.`data`)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UserLearningListResp").append(')')
    }
}
