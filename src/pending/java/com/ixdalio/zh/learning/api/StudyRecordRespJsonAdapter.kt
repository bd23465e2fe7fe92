package com.ixdalio.zh.learning.api

import gd.JsonAdapter
import gd.JsonReader
import gd.JsonWriter
import gd.Moshi
import hd.Util
import java.lang.reflect.Constructor

/**
 * message and status belong to BaseResp and are assigned after construction rather than passed to
 * the constructor.
 */
class StudyRecordRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StudyRecordResp>() {
    /**
     * Indexes 0 to 2 must match the when branches in b.
     */
    private val options: JsonReader.Options = JsonReader.Options.a("data", "message", "status")

    private val studyRecordModelAdapter: JsonAdapter<StudyRecordModel> =
            moshi.f(StudyRecordModel::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.f(String::class.java, emptySet(),
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.f(Int::class.javaPrimitiveType, emptySet(),
            "status")

    @Volatile
    private var constructorRef: Constructor<StudyRecordResp>? = null

    override fun b(reader: JsonReader): StudyRecordResp {
        var data_: StudyRecordModel? = null
        var message: String? = null
        var status: Int? = null
        // Only data has a constructor default, so only bit 0 is tracked; message and status never
        // touch the mask.
        var mask = -1
        reader.c()
        while (reader.j()) {
            when (reader.Q(options)) {
                -1 -> {
                    reader.Y()
                    reader.b0()
                }
                0 -> {
                    data_ = studyRecordModelAdapter.b(reader) ?:
                        throw Util.v("data_", "data", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.b(reader) ?:
                        throw Util.v("message", "message", reader)
                }
                2 -> {
                    status = intAdapter.b(reader) ?: throw Util.v("status", "status", reader)
                }
            }
        }
        reader.f()
        // 0xfffffffe means data was read; otherwise the synthetic constructor supplies
        // StudyRecordModel().
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            StudyRecordResp(data_ as StudyRecordModel).apply {
                // Missing keys keep whatever BaseResp already assigned instead of overwriting it
                // with null.
                this.message = message ?: this.message
                this.status = status ?: this.status
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                StudyRecordResp::class.java.getDeclaredConstructor(StudyRecordModel::class.java,
                kotlin.Int::class.javaPrimitiveType, Util.c).also {
                    this.constructorRef = it
                }
            // Arguments are data, the mask and the null marker, matching the constructor lookup
            // above.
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

    override fun g(writer: JsonWriter, value_: StudyRecordResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.u("data")
        studyRecordModelAdapter.g(writer, value_.data)
        writer.u("message")
        stringAdapter.g(writer, value_.message)
        writer.u("status")
        intAdapter.g(writer, value_.status)
        writer.g()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StudyRecordResp").append(')')
    }
}
