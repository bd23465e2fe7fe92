/*
 * Reads and writes PaperInfoModel as a JSON object with nine named keys. fromJson matches each key
 * against options by index, decodes the value with a shared per-type adapter, and clears that
 * key's bit in a mask. Once the object closes, the mask decides which constructor to use. If all
 * nine keys were read, the primary constructor is called. Otherwise a cached reflective
 * constructor takes the mask and fills defaults for the missing keys. toJson writes the same nine
 * keys back in a fixed order.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaperInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaperInfoModel>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches in
     * fromJson rely on those positions, 0 to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conclusions", "description",
        "duration", "name", "passScore",
        "questionTypeSummaries", "recordId",
        "remainingTime", "totalScore"
    )

    /**
     * Shared by all four String properties; the name passed is only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "conclusions"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "duration"
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(), "passScore"
    )

    /**
     * Built with a parameterized List<QuestionTypeModel> type, so the elements are decoded by
     * whatever adapter Moshi resolves for QuestionTypeModel.
     */
    private val listAdapter: JsonAdapter<List<QuestionTypeModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            QuestionTypeModel::class.java
        ),
        emptySet(), "questionTypeSummaries"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "remainingTimeInMillisecond"
    )

    /**
     * Caches the defaults constructor after its first reflective lookup. Threads racing on the
     * first call may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PaperInfoModel>? = null

    override fun fromJson(reader: JsonReader): PaperInfoModel {
        var conclusions: String? = null
        var description: String? = null
        // Primitive slots start at zero only so that they are non-null. When their key is absent,
        // the mask tells the constructor to use the declared default instead.
        var duration: Int? = 0
        var name: String? = null
        var passScore: Double? = 0.0
        var questionTypeSummaries: List<QuestionTypeModel>? = null
        // Receives the recordId key and is passed as the recordId argument.
        var paperId: String? = null
        var remainingTime: Long? = 0L
        var totalScore: Double? = 0.0
        // Starts with all bits set. Bit i is cleared once key i has been read, so a bit still set
        // means the default is used for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped along with their values. A key given twice
            // keeps its last value, and its bit is simply cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an exception rather than replaced by
                    // the default; only a missing key takes the default.
                    conclusions = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conclusions", "conclusions", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    duration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    passScore = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("passScore", "passScore", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    questionTypeSummaries = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "questionTypeSummaries",
                            "questionTypeSummaries",
                            reader
                        )
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    paperId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordId", "recordId", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    remainingTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "remainingTimeInMillisecond",
                            "remainingTime",
                            reader
                        )
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    totalScore = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalScore", "totalScore", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All nine properties were read, so the primary constructor can be used directly.
        if (mask0 == 0xfffffe00.toInt()) {
            return PaperInfoModel(
                conclusions as String,
                description as String,
                duration as Int,
                name as String,
                passScore as Double,
                questionTypeSummaries as List<QuestionTypeModel>,
                paperId as String,
                remainingTime as Long,
                totalScore as Double
            )
        } else {
            // Example: if only name is missing, bits 0 to 2 and 4 to 8 are cleared, so the mask is
            // 0xfffffe08. Bit 3 then makes the constructor use "" for name while keeping the other
            // eight values that were read.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaperInfoModel> =
                this.constructorRef
                    ?: PaperInfoModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Double::class.javaPrimitiveType,
                        List::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }

            // The trailing null fills the marker parameter.
            val `instance` = localConstructor.newInstance(
                conclusions,
                description,
                duration,
                name,
                passScore,
                questionTypeSummaries,
                paperId,
                remainingTime,
                totalScore,
                mask0,
                null
            )

            return `instance`
        }
    }

    override fun toJson(writer: JsonWriter, value: PaperInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including defaults. remainingSeconds is not written, since it
        // is not a constructor property and has no key.
        writer.beginObject()
        writer.name("conclusions")
        stringAdapter.toJson(writer, value.conclusions)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("passScore")
        doubleAdapter.toJson(writer, value.passScore)
        writer.name("questionTypeSummaries")
        listAdapter.toJson(writer, value.questionTypeSummaries)
        writer.name("recordId")
        stringAdapter.toJson(writer, value.recordId)
        writer.name("remainingTime")
        longAdapter.toJson(writer, value.remainingTimeInMillisecond)
        writer.name("totalScore")
        doubleAdapter.toJson(writer, value.totalScore)
        writer.endObject()
    }

    /**
     * 36 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PaperInfoModel").append(')')
    }
}
