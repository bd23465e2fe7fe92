/*
 * Converts CourseCommonSection to and from JSON objects through Moshi, handing each field to the
 * String, Double, Int or Boolean adapter it takes from the Moshi instance. Reading walks the
 * object key by key and records in a bit mask which of the ten constructor parameters appeared. It
 * then builds the section through the plain constructor or through Kotlin's default-argument
 * constructor, and finally applies the two mutable flags. Writing emits all twelve keys in a fixed
 * order. The only state kept between calls is the cached constructor, filled the first time it is
 * needed.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseCommonSectionJsonAdapter(moshi: Moshi) : JsonAdapter<CourseCommonSection>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must stay in this exact order. The playing flag is read and written under the key
     * ___isCurrentPlaying___.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("courseId", "duration", "id", "lastLearnTime", "name", "sort",
        "startTime", "studyStatus", "studyTime", "video", "___isCurrentPlaying___",
        "showStudyStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "courseId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "duration")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sort")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isCurrentPlaying")

    /**
     * Looked up by reflection only when some parameter is absent. It is volatile so other threads
     * see the cached value; two threads racing may each look it up, and one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<CourseCommonSection>? = null

    override fun fromJson(reader: JsonReader): CourseCommonSection {
        var courseId: String? = null
        // These primitive starting values are placeholders. When a key is absent its mask bit
        // stays set and the constructor substitutes the declared default, so these zeros are never
        // kept.
        var duration: Double = 0.0
        var id: String? = null
        var lastLearnTime: String? = null
        var name: String? = null
        var sort: Int = 0
        var startTime: String? = null
        var studyStatus: String? = null
        var studyTime: Double = 0.0
        var video: String? = null
        var isCurrentPlaying: Boolean? = null
        var showStudyStatus: Boolean? = null
        // Starts with all bits set. Each of the ten defaulted parameters clears its own bit, from
        // bit 0 for courseId to bit 9 for video, so a bit still set means use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped without error, so extra fields in the body do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any field throws, naming the property, the key and the
                    // reader's path. A repeated key simply overwrites the earlier value.
                    courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId",
                            "courseId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    duration = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lastLearnTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lastLearnTime", "lastLearnTime", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "startTime", "startTime", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    studyStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "studyStatus", "studyStatus", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    studyTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "studyTime", "studyTime", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    video = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
                            "video", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                // The two flags are not constructor parameters, so they clear no mask bit and stay
                // nullable until after construction.
                10 -> {
                    isCurrentPlaying = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isCurrentPlaying", "___isCurrentPlaying___",
                            reader)
                }
                11 -> {
                    showStudyStatus = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("showStudyStatus", "showStudyStatus", reader)
                }
            }
        }
        reader.endObject()
        val result: CourseCommonSection
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning all ten keys were read. Example:
        // a body with only courseId and duration leaves the mask at 0xfffffffc, so this test fails
        // and the default-argument path is taken.
        if (mask0 == 0xfffffc00.toInt()) {
            // Every defaulted parameter was present, so the primary constructor can be called directly
            result = CourseCommonSection(
                    courseId = courseId as String,
                    duration = duration,
                    id = id as String,
                    lastLearnTime = lastLearnTime as String,
                    name = name as String,
                    sort = sort,
                    startTime = startTime as String,
                    studyStatus = studyStatus as String,
                    studyTime = studyTime,
                    video = video as String
            )
        } else {
            // Kotlin's default-argument constructor takes the ten values, the mask and a marker.
            // The parameter types listed here must match the primary constructor's parameters in
            // order.
            val localConstructor: Constructor<CourseCommonSection> = this.constructorRef
                    ?: CourseCommonSection::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Double::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker slot. The mask tells the constructor which passed
            // values to ignore in favour of their defaults.
            result = localConstructor.newInstance(
                    courseId,
                    duration,
                    id,
                    lastLearnTime,
                    name,
                    sort,
                    startTime,
                    studyStatus,
                    studyTime,
                    video,
                    mask0,
                    null
            )
        }
        // An absent flag keeps whatever value the new instance started with, instead of being
        // forced to false.
        result.isCurrentPlaying = isCurrentPlaying ?: result.isCurrentPlaying
        result.showStudyStatus = showStudyStatus ?: result.showStudyStatus
        return result
    }

    override fun toJson(writer: JsonWriter, value: CourseCommonSection?) {
        // Null values throw here; a caller who needs to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including both flags, so the output carries all the fields that
        // fromJson reads.
        writer.beginObject()
        writer.name("courseId")
        stringAdapter.toJson(writer, value.courseId)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("lastLearnTime")
        stringAdapter.toJson(writer, value.lastLearnTime)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("studyStatus")
        stringAdapter.toJson(writer, value.studyStatus)
        writer.name("studyTime")
        doubleAdapter.toJson(writer, value.studyTime)
        writer.name("video")
        stringAdapter.toJson(writer, value.video)
        writer.name("___isCurrentPlaying___")
        booleanAdapter.toJson(writer, value.isCurrentPlaying)
        writer.name("showStudyStatus")
        booleanAdapter.toJson(writer, value.showStudyStatus)
        writer.endObject()
    }

    /**
     * A capacity of 41 equals the length of the produced text: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CourseCommonSection").append(')')
    }
}
