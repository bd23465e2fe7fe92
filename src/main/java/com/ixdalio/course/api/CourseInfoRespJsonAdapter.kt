/*
 * Converts CourseInfoResp to and from JSON with Moshi. fromJson gathers each recognised field into
 * a nullable local, builds the object from `data`, then overwrites the inherited message and
 * status only when they were present. toJson always writes all three keys in a fixed order. The
 * options table and the delegate adapters are built once per instance and reused on every call.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [CourseInfoResp]: reads and writes the `data`, `message`
 * and `status` fields. A missing `data` field falls back to the class default.
 */
class CourseInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<CourseInfoResp>() {

    /**
     * selectName returns the position of a matched name in this list, so the when branches 0, 1
     * and 2 must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")
    private val dataAdapter = moshi.adapter<CourseInfoBean>(CourseInfoBean::class.java, emptySet(), "data")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CourseInfoResp {
        reader.beginObject()
        var data: CourseInfoBean? = null
        var message: String? = null
        var status: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws an exception that names the field, while a missing
                // key just leaves the local null.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // selectName returned -1 without consuming the unknown key, so both its name
                    // and its whole value must be skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val resp = CourseInfoResp(data = data ?: CourseInfoBean())
        // Set after construction because message and status are not constructor parameters; an
        // absent key keeps the value the new object already holds.
        resp.message = message ?: resp.message
        resp.status = status ?: resp.status
        return resp
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value: CourseInfoResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CourseInfoResp)"
}
