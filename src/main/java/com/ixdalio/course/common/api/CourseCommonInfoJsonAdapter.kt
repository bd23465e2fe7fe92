/*
 * Converts CourseCommonInfo to and from JSON, mapping eleven keys onto properties that often have
 * other names, such as "buyNumber" onto plays and "testHours" onto courseHour. fromJson reads each
 * known key through one of six shared adapters, skips unknown keys and clears that key's bit in
 * mask0. After the object closes, the mask chooses between the primary constructor and the cached
 * reflective defaults constructor. toJson always writes all eleven keys in the order listed in
 * options.
 */
package com.ixdalio.course.common.api

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CourseCommonInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseCommonInfo>() {
    /**
     * The position in this list is the number selectName returns, so it must stay aligned with the
     * when branches and mask bits in fromJson. Index n clears bit 1 shl n; for example, "tags" at
     * index 8 clears 0x100.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chapters",
            "id",
            "current_price",
            "desc",
            "image_url",
            "is_buy",
            "name",
            "buyNumber",
            "tags",
            "testHours",
            "progress_percent",
        )

    private val chaptersAdapter: JsonAdapter<List<CourseCommonChapter>> = moshi.adapter<List<CourseCommonChapter>>(Types.newParameterizedType(List::class.java, CourseCommonChapter::class.java), emptySet(), "chapterList")

    /**
     * Shared by id, desc, imageUrl and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The property name given here belongs to currentPrice only, although this adapter is reused
     * for courseHour and studyProgress.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "currentPrice")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isBuy")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "plays")

    private val tagsAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tagList")

    @Volatile
    private var constructorRef: Constructor<CourseCommonInfo>? = null

    override fun toString(): String =
        StringBuilder(38).apply {
            append("GeneratedJsonAdapter(").append("CourseCommonInfo").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): CourseCommonInfo {
        var chapterList: List<CourseCommonChapter>? = null
        var courseId: String? = null
        // Primitive-typed locals start at 0.0, false or 0 rather than null, because
        // Constructor.newInstance cannot unbox a null into a primitive parameter and would throw
        // IllegalArgumentException. When the key is absent, this starting value is ignored.
        var currentPrice: Double? = 0.0
        var description: String? = null
        var imageUrl: String? = null
        var isBuy: Boolean? = false
        var name: String? = null
        var buyCount: Int? = 0
        var tagList: List<String>? = null
        var courseHour: Double? = 0.0
        var studyProgress: Double? = 0.0
        // Starts with all bits set; the eleven keys map to bits 0 to 10, and reading a key clears
        // its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value. An explicit JSON null for any known key
            // throws through Util.unexpectedNull instead of falling back to the default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chapterList =
                        chaptersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("chapterList", "chapters", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    courseId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currentPrice =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currentPrice", "current_price", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    description =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    imageUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isBuy =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isBuy", "is_buy", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "name", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    buyCount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plays", "buyNumber", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    tagList =
                        tagsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tagList", "tags", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    courseHour =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("courseHour", "testHours", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    studyProgress =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "studyProgress",
                                "progress_percent",
                                reader,
                            )
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with its low 11 bits cleared (-2048). It is reached only when every key
        // appeared, so each !! below holds.
        if (mask0 == 0xfffff800.toInt()) {
            return CourseCommonInfo(
                chapterList = chapterList!!,
                id = courseId!!,
                currentPrice = currentPrice!!,
                desc = description!!,
                imageUrl = imageUrl!!,
                isBuy = isBuy!!,
                title = name!!,
                plays = buyCount!!,
                tagList = tagList!!,
                courseHour = courseHour!!,
                studyProgress = studyProgress!!,
            )
        } else {
            // Some fields were absent: let the synthetic defaults constructor fill them in
            val localConstructor =
                constructorRef
                    ?: CourseCommonInfo::class.java
                        .getDeclaredConstructor(
                            List::class.java,
                            String::class.java,
                            Double::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            Double::class.javaPrimitiveType,
                            Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            // Stored after the first lookup so later partial objects reuse it. The
                            // signature is the eleven property types, then an Int bitmask, then
                            // DefaultConstructorMarker.
                            constructorRef = it
                        }
            // Each bit still set in mask0 tells the defaults constructor to ignore the passed
            // argument and use the declared default. Example: a body lacking only "tags" leaves
            // mask0 = 0xfffff900, so tagList becomes an empty list while the other ten properties
            // take the values read. The final null fills the marker parameter.
            return localConstructor.newInstance(
                chapterList,
                courseId,
                currentPrice,
                description,
                imageUrl,
                isBuy,
                name,
                buyCount,
                tagList,
                courseHour,
                studyProgress,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property, defaults included, under the same JSON keys fromJson reads, so its
     * output can be read back by fromJson. A null value throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CourseCommonInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("chapters")
            chaptersAdapter.toJson(writer, value_.chapterList)
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("current_price")
            doubleAdapter.toJson(writer, value_.currentPrice)
            writer.name("desc")
            stringAdapter.toJson(writer, value_.desc)
            writer.name("image_url")
            stringAdapter.toJson(writer, value_.imageUrl)
            writer.name("is_buy")
            booleanAdapter.toJson(writer, value_.isBuy)
            writer.name("name")
            stringAdapter.toJson(writer, value_.title)
            writer.name("buyNumber")
            intAdapter.toJson(writer, value_.plays)
            writer.name("tags")
            tagsAdapter.toJson(writer, value_.tagList)
            writer.name("testHours")
            doubleAdapter.toJson(writer, value_.courseHour)
            writer.name("progress_percent")
            doubleAdapter.toJson(writer, value_.studyProgress)
            writer.endObject()
        }
    }
}
