/*
 * Converts between JSON objects and LearningCourseItemBean using Moshi. fromJson accepts keys in
 * any order and records in a bit mask which of the six fields appeared. It then calls either the
 * plain constructor or a cached constructor that fills in defaults. toJson writes all six keys on
 * every call. The options list, the when branches and the mask bits must stay in the same order.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [LearningCourseItemBean] 的 Moshi 适配器。
 *
 * [constructorRef] 缓存反射得到的默认值构造器，使用
 * [Util.DEFAULT_CONSTRUCTOR_MARKER] 兼容默认值字段。
 */
class LearningCourseItemBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LearningCourseItemBean>() {

    /**
     * selectName returns a key's position in this list, so indexes 0 to 5 map to the when branches
     * and to mask bits 1, 2, 4, 8, 16 and 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "goodsId",
        "goodsName",
        "goodsType",
        "learnPercent",
        "projectType"
    )

    /**
     * One String adapter is shared by all five string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "learnPercent")

    /**
     * Looked up only on the first fromJson call that misses a field, then reused; volatile so a
     * constructor stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<LearningCourseItemBean>? = null

    /**
     * 反序列化 JSON -> [LearningCourseItemBean]。
     *
     * 行为：
     *   1. 全部 6 个字段都读到时（mask == -64）直接调用主构造器。
     *   2. 否则通过带 DEFAULT_CONSTRUCTOR_MARKER 的反射构造器构造，
     *      缺失字段取默认值。
     */
    override fun fromJson(reader: JsonReader): LearningCourseItemBean {
        var description: String? = null
        var goodsId: String? = null
        var goodsName: String? = null
        var goodsType: String? = null
        // Starts at 0 rather than null, but the mask, not this value, decides whether the default
        // applies.
        var learnPercent: Int? = 0
        var projectType: String? = null
        // All bits start set, and each field read clears its own bit, so a bit still set marks a
        // key that was absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // 未知字段
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected even though the property has a default;
                    // only an absent key gets the default.
                    if (description == null) throw unexpectedNull("description", "description", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    goodsId = stringAdapter.fromJson(reader)
                    if (goodsId == null) throw unexpectedNull("goodsId", "goodsId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    goodsName = stringAdapter.fromJson(reader)
                    if (goodsName == null) throw unexpectedNull("goodsName", "goodsName", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    goodsType = stringAdapter.fromJson(reader)
                    if (goodsType == null) throw unexpectedNull("goodsType", "goodsType", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    learnPercent = intAdapter.fromJson(reader)
                    if (learnPercent == null) throw unexpectedNull("learnPercent", "learnPercent", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    projectType = stringAdapter.fromJson(reader)
                    if (projectType == null) throw unexpectedNull("projectType", "projectType", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()

        // 全 6 字段都有：mask == -64（即 ~(0b00111111)），直接走非反射构造
        if (mask == -64) {
            return LearningCourseItemBean(
                description as String,
                goodsId as String,
                goodsName as String,
                goodsType as String,
                learnPercent!!,
                projectType as String
            )
        }

        // 兜底：走默认值构造器，使用 DEFAULT_CONSTRUCTOR_MARKER。
        @Suppress("UNCHECKED_CAST")
        val ctor = constructorRef ?: run {
            val to = LearningCourseItemBean::class.java
            // Kotlin's defaults constructor takes the six properties, then an int whose set bits
            // select defaults, then a marker passed as null. For example, JSON with only goodsId
            // and learnPercent leaves mask -19, so description, goodsName, goodsType and
            // projectType become "".
            to.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }
        } as Constructor<LearningCourseItemBean>
        // Unread string slots are still null here; their mask bits tell the constructor to ignore
        // them.
        return ctor.newInstance(
            description, goodsId, goodsName, goodsType,
            learnPercent, projectType, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: LearningCourseItemBean?) {
        // A null bean is refused, so callers must wrap the adapter with nullSafe to write a JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including ones holding default values, so the output never omits a
        // field.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value.goodsId)
        writer.name("goodsName")
        stringAdapter.toJson(writer, value.goodsName)
        writer.name("goodsType")
        stringAdapter.toJson(writer, value.goodsType)
        writer.name("learnPercent")
        intAdapter.toJson(writer, value.learnPercent)
        writer.name("projectType")
        stringAdapter.toJson(writer, value.projectType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LearningCourseItemBean)"
}
