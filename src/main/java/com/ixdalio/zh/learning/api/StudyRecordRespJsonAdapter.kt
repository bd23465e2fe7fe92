/*
 * Reads and writes StudyRecordResp, whose data key has a constructor default, while message and
 * status are properties assigned after construction. fromJson tracks only data in its mask.
 * message and status are set on the built object, and each keeps the object's own value when its
 * key is absent. toJson writes data, message and status in that order, with data serialized
 * through the StudyRecordModel adapter that Moshi supplies.
 */
package com.ixdalio.zh.learning.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyRecordRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StudyRecordResp>() {
    /**
     * The indexes are 0 for data, 1 for message and 2 for status; selectName returns -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val studyRecordModelAdapter: JsonAdapter<StudyRecordModel> =
            moshi.adapter(StudyRecordModel::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "status")

    @Volatile
    private var constructorRef: Constructor<StudyRecordResp>? = null

    override fun fromJson(reader: JsonReader): StudyRecordResp {
        var data_: StudyRecordModel? = null
        var message: String? = null
        var status: Int? = null
        // Only bit 0 is used, and it is cleared when data is read; message and status are not
        // constructor parameters, so they need no bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null data value throws; only a missing data key falls back to the default
                    // model.
                    data_ = studyRecordModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }
        reader.endObject()
        // When data is present, mask is 0xfffffffe and the plain constructor is used. When data is
        // missing, mask stays -1, and the synthetic constructor receives a null data_ and
        // substitutes StudyRecordModel(), whose ints are 0 and whose userId is an empty string.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            StudyRecordResp(data_ as StudyRecordModel).apply {
                // The ?: keeps whatever value the object already holds when the key was absent
                // from the body.
                this.message = message ?: this.message
                this.status = status ?: this.status
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                StudyRecordResp::class.java.getDeclaredConstructor(StudyRecordModel::class.java,
                kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments are data_ (possibly null), the mask that marks data for defaulting,
            // and null for the constructor-marker parameter.
            localConstructor.newInstance(
                data_,
                mask,
                null
            ).apply {
                this.message = message ?: this.message
                this.status = status ?: this.status
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: StudyRecordResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        studyRecordModelAdapter.toJson(writer, value_.data)
        writer.name("message")
        // message and status are written from the object even when they never appeared in the
        // input.
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * The capacity 37 is exactly the length of "GeneratedJsonAdapter(StudyRecordResp)": 21 + 15 +
     * 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StudyRecordResp").append(')')
    }
}
