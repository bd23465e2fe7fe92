/*
 * Converts CourseProSection to and from JSON through Moshi. fromJson matches each key against a
 * fixed name table, decodes its value with a shared delegate adapter for that value type, rejects
 * explicit nulls, and clears one bit per constructor field it sees. After the object closes, it
 * calls the primary constructor if all twelve constructor fields arrived, or else a reflective
 * constructor that fills the rest with their Kotlin defaults. It then sets the playing flag, which
 * is not a constructor parameter. toJson writes all thirteen keys in a fixed order.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseProSectionJsonAdapter(moshi: Moshi) : JsonAdapter<CourseProSection>() {

    @Volatile
    private var constructorRef: Constructor<CourseProSection>? = null

    /**
     * A key's position here is the index selectName returns, so the when branches and mask bits
     * below depend on this order; a new key needs a matching branch and, if it is a constructor
     * field, its own bit.
     */
    private val options = JsonReader.Options.of(
            "id",
            "lastLearnTime",
            "name",
            "sort",
            "startTime",
            "studyStatus",
            "studyTime",
            "studyTimeHHmmss",
            "totalTime",
            "totalTimeHHmmss",
            "video",
            "duration",
            "___isCurrentPlaying___")
    /**
     * A single delegate per value type is shared by every field of that type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            setOf(), "sort")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            setOf(), "studyTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            setOf(), "isCurrentPlaying")

    override fun fromJson(reader: JsonReader): CourseProSection {
        // Strings start null, but numbers start at 0 or 0.0, because the reflective constructor
        // takes primitive parameters and cannot unbox null; the mask makes it ignore these
        // placeholders when a key is missing.
        var sectionId: String? = null
        var lastLearnTime: String? = null
        var sectionName: String? = null
        var sortOrder: Int? = 0
        var startTime: String? = null
        var studyStatus: String? = null
        var studyTime: Double? = 0.0
        var studyTimeHhmmss: String? = null
        var totalTime: Double? = 0.0
        var totalTimeHhmmss: String? = null
        var video: String? = null
        var duration: Double? = 0.0
        var currentPlaying: Boolean? = null
        // All bits start set; bit i stays set only while constructor field i is missing, and a set
        // bit tells the reflective constructor to use that field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected, not replaced by the default; only an
                    // absent key falls back to the default.
                    sectionId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 marks id as supplied. The branches below clear 0x2 through
                    // 0x800 in the same way for fields 1 to 11.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    lastLearnTime = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastLearnTime",
                                    "lastLearnTime", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    sectionName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort",
                            "sort", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "startTime", "startTime", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    studyStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "studyStatus", "studyStatus", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    studyTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "studyTime", "studyTime", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    studyTimeHhmmss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "studyTimeHHMMSS", "studyTimeHHmmss", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    totalTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalTime", "totalTime", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    totalTimeHhmmss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalTimeHHMMSS", "totalTimeHHmmss", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    video = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
                            "video", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    duration = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                            "duration", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // The playing flag gets no mask bit because it is set after construction
                    // rather than passed in.
                    currentPlaying = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCurrentPlaying",
                            "___isCurrentPlaying___", reader)
                }
            }
        }
        reader.endObject()
        // The low twelve bits are all cleared only when every constructor field was read. If just
        // "video" is missing, bit 0x400 stays set, the mask is 0xfffff400, and the reflective path
        // runs.
        val instance = if (mask0 == 0xfffff000.toInt()) {
            // Every defaulted property was present, so the primary constructor can be used directly
            CourseProSection(
                    sectionId as String,
                    lastLearnTime as String,
                    sectionName as String,
                    sortOrder!!,
                    startTime as String,
                    studyStatus as String,
                    studyTime!!,
                    studyTimeHhmmss as String,
                    totalTime!!,
                    totalTimeHhmmss as String,
                    video as String,
                    duration!!)
        } else {
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // This lookup targets the constructor Kotlin generates for default arguments: the
                // twelve fields, then an Int mask, then the default-constructor marker type.
                localConstructorRef = CourseProSection::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Double::class.javaPrimitiveType,
                        String::class.java,
                        Double::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Double::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // Null strings for missing keys are accepted here because the mask bits make the
            // constructor replace those slots with defaults; the marker argument is passed as
            // null.
            localConstructorRef.newInstance(
                    sectionId,
                    lastLearnTime,
                    sectionName,
                    sortOrder,
                    startTime,
                    studyStatus,
                    studyTime,
                    studyTimeHhmmss,
                    totalTime,
                    totalTimeHhmmss,
                    video,
                    duration,
                    mask0,
                    null)
        }
        // An absent key keeps the property's initial false; a present one overwrites it.
        instance.isCurrentPlaying = currentPlaying ?: instance.isCurrentPlaying
        return instance
    }

    override fun toJson(writer: JsonWriter, value: CourseProSection?) {
        // A null value throws, and callers must wrap this adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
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
        writer.name("studyTimeHHmmss")
        stringAdapter.toJson(writer, value.studyTimeHHMMSS)
        writer.name("totalTime")
        doubleAdapter.toJson(writer, value.totalTime)
        writer.name("totalTimeHHmmss")
        stringAdapter.toJson(writer, value.totalTimeHHMMSS)
        writer.name("video")
        stringAdapter.toJson(writer, value.video)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        // The playing flag is written as well, so serializing and reading back keeps it.
        writer.name("___isCurrentPlaying___")
        booleanAdapter.toJson(writer, value.isCurrentPlaying)

        writer.endObject()
    }

    /**
     * A capacity of 38 fits "GeneratedJsonAdapter(" at 21 characters, plus "CourseProSection" at
     * 16, plus ")" at 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CourseProSection").append(')')
    }
}
