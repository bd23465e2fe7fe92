/*
 * Converts course JSON objects to and from CourseInfoBean with a Moshi JsonAdapter. fromJson reads
 * keys in any order and matches each through the options table to an index. It parses the value
 * with one of the per-type child adapters built in the constructor, then clears that index's bit
 * in a mask. When every key was seen it calls the primary constructor; otherwise it calls the
 * Kotlin defaults constructor, found by reflection once and cached, so missing keys take the
 * class's declared defaults. toJson writes all seventeen keys in one fixed order.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Child adapters are resolved from the given Moshi once, while this adapter is built, and are then
 * reused for every read and write.
 */
class CourseInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CourseInfoBean>() {
    /**
     * Position in this list is the index selectName returns, and it fixes both the when branch and
     * the mask bit for a key: "id" sits at index 6, so reading it clears bit 64. Reordering
     * entries without changing fromJson would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buyNumber",
        "chapters",
        "currentPrice",
        "description",
        "duration",
        "goodsType",
        "id",
        "imageUrl",
        "introduction",
        "isBuy",
        "isDrag",
        "labelNames",
        "name",
        "sharedUrl",
        "progressPercent",
        "teacherList",
        "testHours"
    )

    /**
     * The third argument is a field name Moshi uses in error messages; a shared adapter carries
     * only the first field that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "buyNumber")

    private val chaptersAdapter: JsonAdapter<List<ChapterBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChapterBean::class.java),
            emptySet(), "chapters")

    /**
     * Shared by currentPrice, duration, progressPercent and testHours.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "currentPrice")

    /**
     * Shared by all seven String fields: description, goodsType, id, imageUrl, introduction, name
     * and sharedUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "description")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isBuy")

    private val labelNamesAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "labelNames")

    private val teacherListAdapter: JsonAdapter<List<TeacherBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TeacherBean::class.java),
            emptySet(), "teacherList")

    @Volatile
    private var constructorRef: Constructor<CourseInfoBean>? = null

    /**
     * Expects the reader at the start of an object; beginObject and endObject bracket the loop, so
     * on return the reader sits just past this object.
     */
    override fun fromJson(reader: JsonReader): CourseInfoBean {
        // Locals start at null or zero. For a key never read, this value is still passed on but
        // ignored, because its mask bit tells the defaults constructor to use the declared
        // default.
        var buyNumber: Int? = 0
        var chapters: List<ChapterBean>? = null
        var currentPrice: Double? = 0.0
        var description: String? = null
        var duration: Double? = 0.0
        var goodsType: String? = null
        var id: String? = null
        var imageUrl: String? = null
        var introduction: String? = null
        var isBuy: Boolean? = false
        // When isDrag is absent this false is ignored, so the bean still gets its declared default
        // of true.
        var isDrag: Boolean? = false
        var labelNames: List<String>? = null
        var name: String? = null
        var sharedUrl: String? = null
        var progressPercent: Double? = 0.0
        var teacherList: List<TeacherBean>? = null
        var testHours: Double? = 0.0
        // Starts with all 32 bits set; bit n is cleared once the key at options index n is read,
        // so any bit still set among the low 17 marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is parsed twice, and the later value wins. A JSON null for
            // any known key goes through Util.unexpectedNull and throws rather than falling back
            // to the default.
            when (reader.selectName(options)) {
                0 -> {
                    buyNumber =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyNumber",
                            "buyNumber", reader)
                    // Clearing bit 0 (value 1) marks buyNumber as read; each later branch clears
                    // the next power of two, up to 65536 for testHours at index 16.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    chapters =
                        chaptersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapters",
                            "chapters", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currentPrice =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPrice",
                            "currentPrice", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    duration =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                            "duration", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    goodsType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsType",
                            "goodsType", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    imageUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                            "imageUrl", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    introduction =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introduction",
                            "introduction", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    isBuy =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBuy",
                            "isBuy", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    isDrag =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDrag",
                            "isDrag", reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    labelNames =
                        labelNamesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelNames",
                            "labelNames", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    sharedUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedUrl",
                            "sharedUrl", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    progressPercent =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressPercent"
                            , "progressPercent", reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    teacherList =
                        teacherListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherList"
                            , "teacherList", reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    testHours =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("testHours",
                            "testHours", reader)
                    mask0 = mask0 and 65536.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its low 17 bits cleared is 0xfffe0000, so equality means every known key was
        // read at least once. If only "id" were missing, bit 64 would stay set and the reflective
        // path would run.
        if (mask0 == 0xfffe0000.toInt()) {
            // Every field was present, so the constructor is called directly.
            return CourseInfoBean(
                buyNumber = buyNumber as Int,
                chapters = chapters as List<ChapterBean>,
                currentPrice = currentPrice as Double,
                description = description as String,
                duration = duration as Double,
                goodsType = goodsType as String,
                id = id as String,
                imageUrl = imageUrl as String,
                introduction = introduction as String,
                isBuy = isBuy as Boolean,
                isDrag = isDrag as Boolean,
                labelNames = labelNames as List<String>,
                name = name as String,
                sharedUrl = sharedUrl as String,
                progressPercent = progressPercent as Double,
                teacherList = teacherList as List<TeacherBean>,
                testHours = testHours as Double
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CourseInfoBean> = this.constructorRef ?:
            CourseInfoBean::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                List::class.java,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The Kotlin defaults constructor takes the 17 values, then the mask, then a
            // DefaultConstructorMarker passed as null. Each set mask bit swaps the matching
            // argument for its declared default, so a null held for a missing list or string is
            // never stored in the bean.
            return localConstructor.newInstance(
                buyNumber,
                chapters,
                currentPrice,
                description,
                duration,
                goodsType,
                id,
                imageUrl,
                introduction,
                isBuy,
                isDrag,
                labelNames,
                name,
                sharedUrl,
                progressPercent,
                teacherList,
                testHours,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, including those equal to their defaults, so output read back by
     * fromJson has all 17 keys and takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: CourseInfoBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("buyNumber")
        intAdapter.toJson(writer, value.buyNumber)
        writer.name("chapters")
        chaptersAdapter.toJson(writer, value.chapters)
        writer.name("currentPrice")
        doubleAdapter.toJson(writer, value.currentPrice)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("goodsType")
        stringAdapter.toJson(writer, value.goodsType)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("introduction")
        stringAdapter.toJson(writer, value.introduction)
        writer.name("isBuy")
        booleanAdapter.toJson(writer, value.isBuy)
        writer.name("isDrag")
        booleanAdapter.toJson(writer, value.isDrag)
        writer.name("labelNames")
        labelNamesAdapter.toJson(writer, value.labelNames)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("sharedUrl")
        stringAdapter.toJson(writer, value.sharedUrl)
        writer.name("progressPercent")
        doubleAdapter.toJson(writer, value.progressPercent)
        writer.name("teacherList")
        teacherListAdapter.toJson(writer, value.teacherList)
        writer.name("testHours")
        doubleAdapter.toJson(writer, value.testHours)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 14
     * for "CourseInfoBean" and 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CourseInfoBean").append(')')
    }
}
