/*
 * Reads and writes ExamListResp as a JSON object whose data key holds a page of ExamModel and
 * whose message and status keys fill fields inherited from BaseResp. Only data goes through the
 * constructor, tracked by a one-bit mask. Message and status are assigned after construction, and
 * only when present in the JSON. Writing always emits all three keys.
 */
package com.ixdalio.exam.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ExamListResp].
 */
internal class ExamListRespJsonAdapter(moshi: Moshi) : JsonAdapter<ExamListResp>() {
    /**
     * selectName maps data, message and status to indexes 0 to 2 in this order. Unknown keys give
     * -1 and are skipped together with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    /**
     * Built for the parameterized type BasePage<ExamModel>, so the page's items are read as
     * ExamModel.
     */
    private val nullableBasePageOfNullableExamModelAdapter: JsonAdapter<BasePage<ExamModel>> =
        moshi.adapter(
            Types.newParameterizedType(BasePage::class.java, ExamModel::class.java),
            emptySet(), "data"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ExamListResp>? = null

    override fun fromJson(reader: JsonReader): ExamListResp {
        var data_: BasePage<ExamModel>? = null
        var message: String? = null
        // Kept nullable so that, after reading, null means the key was absent and the inherited
        // value is left as it is.
        var status: Int? = null
        // Only bit 1 (data) is used, because message and status are not constructor parameters and
        // never touch the mask.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = nullableBasePageOfNullableExamModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data_", "data", reader)

                    mask = mask and (1.inv())
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                        reader)

                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }
        reader.endObject()
        // With data present the mask is 0xfffffffe and the plain constructor runs. With data
        // absent the mask stays -1, and the reflective constructor supplies the default empty
        // BasePage().
        val result: ExamListResp = if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ExamListResp(
                data = data_ as BasePage<ExamModel>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: ExamListResp::class.java.
                getDeclaredConstructor(BasePage::class.java, kotlin.Int::
            class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                data_,
                mask,
                null
            )
        }
        // Example: {"data":{},"status":0} sets status to 0 but leaves message at whatever value
        // the object held after construction.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value: ExamListResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableBasePageOfNullableExamModelAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("ExamListResp").append(')')
        }
    }
}
