/*
 * Converts ProjectInfo to and from a JSON object with 22 keys. Three keys differ from their
 * property names: buyNumber maps to plays, courses to courseList and totalHours to courseHour.
 * fromJson keeps one local per property plus a bit mask, mask0, in which bit n starts set and is
 * cleared once option n has been read. After the object closes, the mask decides between calling
 * the primary constructor directly and calling the Kotlin default-argument constructor by
 * reflection, so that absent keys take the constructor's default values. The nested adapters are
 * fetched from Moshi once, when this adapter is built, and are reused for every read and write.
 */
package com.ixdalio.course.pro.api

import com.ixdalio.course.api.TeacherBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON适配器，对ProjectInfo进行JSON格式的序列化与反序列化
 */
class ProjectInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectInfo>() {
    @Volatile
    private var constructorRef: Constructor<ProjectInfo>? = null

    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson and
     * the mask bits are keyed to those indexes. Inserting or reordering a name therefore shifts
     * every branch and bit after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("buyNumber", "certificate", "certificateStatus",
            "courses", "description", "examStatus", "examination", "id", "imageUrl",
            "isBuy", "labelNames", "name", "price", "progressPercent", "resCount",
            "sharedUrl", "showColumn", "splitIntroduction", "teacherList",
            "textIntroduction", "totalHours", "type")

    /**
     * This one adapter serves all five Int keys: buyNumber, certificateStatus, examStatus,
     * progressPercent and resCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "plays")
    /**
     * Shared by all eleven String keys, even though only certificate is named in the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "certificate")
    /**
     * Types.newParameterizedType keeps the element type CourseProInfo, which a bare List class
     * would lose to erasure.
     */
    private val courseListAdapter: JsonAdapter<List<CourseProInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CourseProInfo::class.java),
            emptySet(), "courseList")
    /**
     * Used only for isBuy.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isBuy")
    private val labelNamesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "labelNames")
    /**
     * Serves both Double keys, price and totalHours.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "price")
    /**
     * Parameterized the same way as the course list, so that each element is read as a
     * TeacherBean.
     */
    private val teacherListAdapter: JsonAdapter<List<TeacherBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TeacherBean::class.java),
            emptySet(), "teacherList")

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, and its bit is
     * already clear. A JSON null for any known key throws, even where the local is nullable.
     */
    override fun fromJson(reader: JsonReader): ProjectInfo {
        // Zero, false and null are only placeholders. When a key is missing its mask bit stays
        // set, so the constructor's default is used instead of this value.
        var plays: Int = 0
        var certificate: String? = null
        var certificateStatus: Int = 0
        var courseList: List<CourseProInfo>? = null
        var description: String? = null
        var examStatus: Int = 0
        var examination: String? = null
        var id: String? = null
        var imageUrl: String? = null
        var isBuy: Boolean = false
        var labelNames: List<String>? = null
        var name: String? = null
        var price: Double = 0.0
        var progressPercent: Int = 0
        var resCount: Int = 0
        var sharedUrl: String? = null
        var showColumn: String? = null
        var splitIntroduction: String? = null
        var teacherList: List<TeacherBean>? = null
        var textIntroduction: String? = null
        var courseHour: Double = 0.0
        var type: String? = null
        // -1 sets all 32 bits. Bits 0 to 21 mirror option indexes 0 to 21, and the upper ten bits
        // are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the next key against options and yields its index, or -1 for a name outside
            // the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including any nested object or array.
                    reader.skipValue()
                }
                // JSON key buyNumber fills the property plays.
                0 -> {
                    plays = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plays", "buyNumber", reader)
                    // 0xfffffffe clears bit 0. Each later branch clears bit n for option n; for
                    // example, branch 7 (id) ANDs with 0xffffff7f to clear bit 7.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    certificate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("certificate", "certificate", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    certificateStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("certificateStatus", "certificateStatus", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // JSON key courses fills courseList.
                3 -> {
                    courseList = courseListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("courseList", "courses", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    examStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examStatus", "examStatus", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    examination = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examination", "examination", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // A non-boolean token makes the adapter throw rather than coerce the value.
                    isBuy = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBuy", "isBuy", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    labelNames = labelNamesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("labelNames", "labelNames", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // Integer JSON numbers are also accepted here and read as Double.
                    price = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    progressPercent = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("progressPercent", "progressPercent", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    resCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resCount", "resCount", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    sharedUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sharedUrl", "sharedUrl", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    showColumn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showColumn", "showColumn", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    splitIntroduction = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("splitIntroduction", "splitIntroduction", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    teacherList = teacherListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("teacherList", "teacherList", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    textIntroduction = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("textIntroduction", "textIntroduction", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                // JSON key totalHours fills courseHour.
                20 -> {
                    courseHour = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("courseHour", "totalHours", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
            }
        }
        // Consumes the closing brace of the object.
        reader.endObject()
        // 0xffc00000 has bits 0 to 21 all clear, meaning all 22 keys were read. Because a null
        // value would already have thrown, none of the !! assertions below can fail.
        if (mask0 == 0xffc00000.toInt()) {
            // The direct call avoids reflection entirely when the JSON supplies every property.
            return ProjectInfo(
                plays = plays,
                certificate = certificate!!,
                certificateStatus = certificateStatus,
                courseList = courseList!!,
                description = description!!,
                examStatus = examStatus,
                examination = examination!!,
                id = id!!,
                imageUrl = imageUrl!!,
                isBuy = isBuy,
                labelNames = labelNames!!,
                name = name!!,
                price = price,
                progressPercent = progressPercent,
                resCount = resCount,
                sharedUrl = sharedUrl!!,
                showColumn = showColumn!!,
                splitIntroduction = splitIntroduction!!,
                teacherList = teacherList!!,
                textIntroduction = textIntroduction!!,
                courseHour = courseHour,
                type = type!!
            )
        } else {
            // Reached when any key is missing. For example, an object with only id and name leaves
            // mask0 at 0xfffff77f. The parameter list is the 22 property types in constructor
            // order, then an Int for the mask, then the marker type. If it does not match
            // ProjectInfo's constructor exactly, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<ProjectInfo> = this.constructorRef ?:
                ProjectInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, List::class.java, String::class.java,
                    Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).
                    also { this.constructorRef = it }
            // Each set bit in mask0 tells the constructor to replace that argument with its
            // default, so the placeholders for missing keys are discarded. The trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(plays, certificate, certificateStatus,
                courseList, description, examStatus, examination, id, imageUrl, isBuy, labelNames,
                name, price, progressPercent, resCount, sharedUrl, showColumn, splitIntroduction,
                teacherList, textIntroduction, courseHour, type, mask0, null)
        }
    }

    /**
     * Every property is written even when it equals its default. Reading a partial object and
     * writing it back therefore produces all 22 keys.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectInfo?) {
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        // Keys are written in the same order as options, using the JSON names rather than the
        // property names.
        writer.beginObject()
        writer.name("buyNumber")
        intAdapter.toJson(writer, value_.plays)
        writer.name("certificate")
        stringAdapter.toJson(writer, value_.certificate)
        writer.name("certificateStatus")
        intAdapter.toJson(writer, value_.certificateStatus)
        writer.name("courses")
        courseListAdapter.toJson(writer, value_.courseList)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("examStatus")
        intAdapter.toJson(writer, value_.examStatus)
        writer.name("examination")
        stringAdapter.toJson(writer, value_.examination)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("isBuy")
        booleanAdapter.toJson(writer, value_.isBuy)
        writer.name("labelNames")
        labelNamesAdapter.toJson(writer, value_.labelNames)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("progressPercent")
        intAdapter.toJson(writer, value_.progressPercent)
        writer.name("resCount")
        intAdapter.toJson(writer, value_.resCount)
        writer.name("sharedUrl")
        stringAdapter.toJson(writer, value_.sharedUrl)
        writer.name("showColumn")
        stringAdapter.toJson(writer, value_.showColumn)
        writer.name("splitIntroduction")
        stringAdapter.toJson(writer, value_.splitIntroduction)
        writer.name("teacherList")
        teacherListAdapter.toJson(writer, value_.teacherList)
        writer.name("textIntroduction")
        stringAdapter.toJson(writer, value_.textIntroduction)
        writer.name("totalHours")
        // courseHour goes out under totalHours, matching the key that fromJson reads it from.
        doubleAdapter.toJson(writer, value_.courseHour)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * The builder capacity 33 is the exact length of GeneratedJsonAdapter(ProjectInfo): 21 + 11 +
     * 1 characters.
     */
    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ProjectInfo").append(')')
        }
    }
}
