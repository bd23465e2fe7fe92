/*
 * Converts ProjectLearningCourseListResp to and from JSON with the keys data, message and status.
 * Only data is a constructor parameter, so the mask tracks just that one bit. message and status
 * are collected into locals and assigned to the BaseResp properties after the object is built.
 * toJson writes the nested bean through the bean adapter, then the inherited message and status.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class ProjectLearningCourseListRespJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectLearningCourseListResp>() {
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ProjectLearningCourseListResp").append(')')
    }

    /**
     * The index order gives data branch 0, message branch 1 and status branch 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val projectLearningCourseListBeanAdapter: JsonAdapter<ProjectLearningCourseListBean> =
        moshi.adapter<ProjectLearningCourseListBean>(ProjectLearningCourseListBean::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ProjectLearningCourseListResp>? = null

    override fun fromJson(reader: JsonReader): ProjectLearningCourseListResp {
        var data: ProjectLearningCourseListBean? = null
        var message: String? = null
        var status: Int? = null
        // Only bit 0, for data, is ever cleared, because data is the only parameter the
        // constructor receives.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data = projectLearningCourseListBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask = mask and 1.inv()
                }

                // message and status leave the mask untouched because they are not constructor
                // parameters.
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }

                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }

        reader.endObject()
        @Suppress("CAST_NEVER_SUCCEEDS")
        val result: ProjectLearningCourseListResp = when (mask) {
            // 0xfffffffe means the data bit was cleared; otherwise the defaults constructor
            // supplies ProjectLearningCourseListBean() for data.
            0xfffffffe.toInt() -> ProjectLearningCourseListResp(
                data = data as ProjectLearningCourseListBean
            )
            else -> {
                val localConstructor: Constructor<ProjectLearningCourseListResp> =
                    this.constructorRef ?: ProjectLearningCourseListResp::class.java.getDeclaredConstructor(
                        ProjectLearningCourseListBean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
                localConstructor.newInstance(
                    data,
                    mask,
                    /*DefaultConstructorMarker*/null
                )
            }
        }
        // Only keys present in the JSON overwrite the inherited values; a missing message or
        // status keeps whatever the constructed object already holds.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    /**
     * Throws on a null response; the nested data object is written in full by
     * projectLearningCourseListBeanAdapter.
     */
    override fun toJson(writer: JsonWriter, value: ProjectLearningCourseListResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        projectLearningCourseListBeanAdapter.toJson(writer, value.data)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
