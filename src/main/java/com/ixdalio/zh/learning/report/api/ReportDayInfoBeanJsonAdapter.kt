/*
 * Reads and writes ReportDayInfoBean as JSON for Moshi, with one Int adapter and one String
 * adapter shared across the four fields. fromJson collects values into locals, clears one mask bit
 * per field it finds, and skips unknown names. If all four were found it calls the plain
 * constructor. Otherwise it calls the cached reflective defaults constructor, which fills each
 * missing field with its declared default.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportDayInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ReportDayInfoBean>() {
    /**
     * Indexes 0 to 3 returned by selectName follow this order and map to mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "studyDate", "studyTime",
            "userId")

    /**
     * Used for both id and studyTime.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Used for both studyDate and userId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "studyDate")

    @Volatile
    private var constructorRef: Constructor<ReportDayInfoBean>? = null

    override fun fromJson(reader: JsonReader): ReportDayInfoBean {
        var id: Int? = 0
        var studyDate: String? = null
        var studyTime: Int? = 0
        var userId: String? = null
        // Bit 0 is id, bit 1 studyDate, bit 2 studyTime, bit 3 userId; a cleared bit means the
        // value came from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    studyDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyDate",
                            "studyDate", reader)
                    // Clears bit 1, for example 0xfffffffe becomes 0xfffffffc after id and
                    // studyDate.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    studyTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyTime",
                            "studyTime", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all four bits are cleared, -1 with the low four bits off giving 0xfffffff0,
        // are all locals non-null and the direct call safe; missing userId, for example, leaves
        // 0xfffffff8 and takes the else branch.
        return if (mask0 == 0xfffffff0.toInt()) {
            ReportDayInfoBean(
                    id!!,studyDate!!,studyTime!!,userId!!
            )
        } else {
            // constructorRef is volatile, so concurrent callers may each look the constructor up
            // once, but they all store the same result.
            val localConstructor: Constructor<ReportDayInfoBean> = constructorRef ?:
            ReportDayInfoBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Values of absent fields are passed along but ignored, because their mask bits tell
            // the constructor to use defaults.
            val result: ReportDayInfoBean = localConstructor.newInstance(id,studyDate,studyTime,userId,
                    mask0,
                    null)
            result
        }
    }

    /**
     * Every field is always written, so defaulted values appear in the output too.
     */
    override fun toJson(writer: JsonWriter, value_: ReportDayInfoBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("studyDate")
        stringAdapter.toJson(writer, value_.studyDate)
        writer.name("studyTime")
        intAdapter.toJson(writer, value_.studyTime)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReportDayInfoBean").append(')')
    }
}
