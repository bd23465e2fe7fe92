/*
 * Reads and writes ProjectInfoResp as a JSON object with data, message and status keys. Only data
 * is a constructor parameter and is tracked in mask0. message and status are kept in locals and
 * assigned to the built object afterwards, and each replaces the inherited value only when its key
 * was present.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectInfoResp>() {
    @Volatile
    private var constructorRef: Constructor<ProjectInfoResp>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    /**
     * Resolves to whatever adapter Moshi holds for ProjectInfo, so nested parsing follows that
     * adapter's missing-key rules.
     */
    private val projectInfoAdapter: JsonAdapter<ProjectInfo> =
        moshi.adapter(ProjectInfo::class.java, emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): ProjectInfoResp {
        var data: ProjectInfo? = null
        var message: String? = null
        // Nullable so that an absent status can be told apart from a zero.
        var status: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = projectInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    // Bit 0 is the only tracked bit, because data is the single constructor
                    // parameter.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // 0xfffffffe means data was read. Otherwise bit 0 stays set, and the default-argument
        // constructor substitutes ProjectInfo() for the null data.
        val result: ProjectInfoResp = if (mask0 == 0xfffffffe.toInt()) {
            ProjectInfoResp(data!!)
        } else {
            val localConstructor: Constructor<ProjectInfoResp> = constructorRef ?: ProjectInfoResp::class.java.getDeclaredConstructor(
                ProjectInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(data, mask0, null)
        }
        // A null local means the key was missing, so the value set during construction is kept.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ProjectInfoResp?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        writer.beginObject()
        writer.name("data")
        projectInfoAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        // status and message are always written, even when they were absent from the JSON that
        // produced this object.
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is 21 + 15 + 1, the length of GeneratedJsonAdapter(ProjectInfoResp).
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("ProjectInfoResp").append(')')
        }
    }
}
