/*
 * Reads and writes ChoiceModel as a JSON object with keys id, sort, code and content, using one
 * String adapter and one Int adapter obtained from the given Moshi. While reading, a bit mask
 * records which keys were present. With all four present the plain constructor runs; otherwise a
 * cached reflective constructor fills the missing ones from ChoiceModel's declared defaults.
 * Writing always emits all four keys in that order.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ChoiceModel].
 */
internal class ChoiceModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChoiceModel>() {
    /**
     * The key order here fixes the indexes selectName returns, so cases 0 to 3 in fromJson must
     * stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sort", "code", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "sort")

    @Volatile
    private var constructorRef: Constructor<ChoiceModel>? = null


    override fun fromJson(reader: JsonReader): ChoiceModel {
        var id: String? = null
        var sort = 0
        var code: String? = null
        var content: String? = null
        // All bits start set, and each key read clears its own bit (id 1, sort 2, code 4, content
        // 8). Any bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default,
                    // because only an absent key leaves its bit set.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","code":"B"} leaves mask 0xfffffffa with bits 2 and 8 still set. The
        // reflective branch then runs, and sort and content take 0 and the empty string.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ChoiceModel(
                id = id as String,
                sort = sort,
                code = code as String,
                content = content as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                ChoiceModel::class.java.getDeclaredConstructor(String::
                class.java, kotlin.Int::class.javaPrimitiveType, String::class.java, String::
                class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            localConstructor.newInstance(
                id,
                sort,
                code,
                content,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected, not written as JSON null; callers that need null output must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ChoiceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ChoiceModel").append(')')
        }
    }
}
