/*
 * Converts ReportListItemBean to and from JSON with Moshi. fromJson matches each key to an index
 * in options, reads it with the string, int or double adapter and clears that field's bit in
 * mask0. At the end, the mask picks between the plain seven-argument constructor and a reflective
 * defaults constructor cached in constructorRef. toJson writes all seven keys in a fixed order,
 * and a null bean or a JSON null field throws.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReportListItemBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReportListItemBean>() {
    /**
     * Indexes 0 (endDate) to 6 (userId) match the when branches below, and index n owns bit n of
     * mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "endDate",
        "id",
        "keyword",
        "sectionCount",
        "startDate",
        "studyTime",
        "userId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "endDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "studyTime")
    
    @Volatile
    private var constructorRef: Constructor<ReportListItemBean>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ReportListItemBean").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportListItemBean {
        // All 32 bits start set; each key read clears its own bit, so bits still set mark fields
        // the JSON omitted.
        var mask0 = -1
        var endDate: String? = null
        // Absent ints and doubles stay 0 and strings stay null; these are passed along but
        // ignored, since Kotlin's defaults constructor uses the declared default for any parameter
        // whose mask bit is set.
        var id: Int? = 0
        var keyword: Int? = 0
        var sectionCount: Int? = 0
        var startDate: String? = null
        var studyTime: Double? = 0.0
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default, as
                    // in every other branch.
                    endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endDate",
                        "endDate",
                        reader
                    )
                    // 0xfffffffe clears bit 0; later branches clear bits 1 to 6 the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    keyword = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword", "keyword", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sectionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionCount",
                            "sectionCount", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDate",
                        "startDate",
                        reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    studyTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyTime",
                            "studyTime", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
                            reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has only the low seven bits cleared, so all seven keys were read. Example:
        // JSON without keyword leaves bit 2 set, mask0 becomes 0xffffff84 and the reflective
        // branch runs.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ReportListItemBean(endDate!!, id!!, keyword!!, sectionCount!!, startDate!!,
                    studyTime!!, userId!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
            ReportListItemBean::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Double::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The lookup matches the seven field types plus an int mask and the marker
                        // type, then caches the result.
                        this.constructorRef = it }
            // mask0 marks which arguments get defaults; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
            /* p1 = */ endDate,
            /* p2 = */ id,
            /* p3 = */ keyword,
            /* p4 = */ sectionCount,
            /* p5 = */ startDate,
            /* p6 = */ studyTime,
            /* p7 = */ userId,
            /* p8 = */ mask0,
            /* p9 = */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportListItemBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endDate")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("keyword")
        intAdapter.toJson(writer, value_.keyword)
        writer.name("sectionCount")
        intAdapter.toJson(writer, value_.sectionCount)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("studyTime")
        doubleAdapter.toJson(writer, value_.studyTime)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
