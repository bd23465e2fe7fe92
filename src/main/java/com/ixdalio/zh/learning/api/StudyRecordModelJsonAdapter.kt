/*
 * Reads and writes StudyRecordModel as a JSON object with Moshi, matching the keys studyDays,
 * todayStudyMin, totalStudyHour and userId. fromJson keeps a bit mask of which keys it has seen.
 * When all four keys appear, it builds the model through the normal constructor. Otherwise it uses
 * the Kotlin synthetic defaults constructor, which fills each missing field with its declared
 * default. toJson always writes all four keys.
 */
package com.ixdalio.zh.learning.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyRecordModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StudyRecordModel>() {
    /**
     * selectName returns the index of a matched key in this list (0 studyDays, 1 todayStudyMin, 2
     * totalStudyHour, 3 userId), or -1 for any other key; these indexes select the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("studyDays", "todayStudyMin",
            "totalStudyHour", "userId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "studyDays")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    /**
     * The synthetic constructor is looked up by reflection on the first call that needs it, stored
     * here and reused by later calls; it is volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<StudyRecordModel>? = null

    override fun fromJson(reader: JsonReader): StudyRecordModel {
        var studyDays: Int? = 0
        var todayStudyMin: Int? = 0
        var totalStudyHour: Int? = 0
        var userId: String? = null
        // Every bit starts set and reading a key clears its bit (bit 0 studyDays, 1 todayStudyMin,
        // 2 totalStudyHour, 3 userId), so a bit still set later means that field takes its
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // body do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only a
                    // key that is missing gets the default.
                    studyDays = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("studyDays", "studyDays", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    todayStudyMin = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("todayStudyMin", "todayStudyMin", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    totalStudyHour = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalStudyHour", "totalStudyHour", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // For example, a body with only studyDays and userId clears bits 0 and 3, which leaves
        // mask 0xfffffff6. That is not 0xfffffff0, so the else branch passes the mask along, and
        // todayStudyMin and totalStudyHour come out as 0.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StudyRecordModel(
                studyDays = studyDays!!,
                todayStudyMin = todayStudyMin!!,
                totalStudyHour = totalStudyHour!!,
                userId = userId as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                StudyRecordModel::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                String::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The argument order matches the declared parameter types: the four fields, then the
            // default mask, then null for the constructor-marker parameter.
            return localConstructor.newInstance(
                studyDays,
                todayStudyMin,
                totalStudyHour,
                userId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StudyRecordModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("studyDays")
        // Keys are written in a fixed order with the object's current values, including fields
        // that were defaulted on read.
        intAdapter.toJson(writer, value_.studyDays)
        writer.name("todayStudyMin")
        intAdapter.toJson(writer, value_.todayStudyMin)
        writer.name("totalStudyHour")
        intAdapter.toJson(writer, value_.totalStudyHour)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * The capacity 38 is exactly the length of "GeneratedJsonAdapter(StudyRecordModel)": 21 + 16 +
     * 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StudyRecordModel").append(')')
    }
}
