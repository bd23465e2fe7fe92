/*
 * Converts CourseItemInfoBean to and from JSON with Moshi. fromJson walks the object once, routes
 * each known key through the delegate adapter for its type into a nullable local, skips unknown
 * keys, and then builds the bean with a default for each local that stayed null. toJson writes
 * every field in declaration order. One delegate adapter exists per distinct field type, so
 * several fields share the same instance.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [CourseItemInfoBean]: every field of the data class in
 * declaration order, with the class defaults used when a JSON field is absent.
 */
class CourseItemInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CourseItemInfoBean>() {

    /**
     * The order of this list defines the indexes that selectName returns, and the when branches 0
     * to 10 in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buyNumber",
        "categoryPath",
        "description",
        "goodsName",
        "goodsType",
        "id",
        "labelNames",
        "price",
        "resourceId",
        "teacherList",
        "trainingMode"
    )
    /**
     * The field name passed here is used only in Moshi's messages about this adapter; the adapter
     * itself is shared by every field of its type.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "buyNumber")
    /**
     * This single adapter serves categoryPath, description, goodsName, goodsType, id, resourceId
     * and trainingMode.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "categoryPath")
    /**
     * A parameterized List<String> type makes Moshi decode each element as a string instead of an
     * untyped value.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "labelNames"
    )
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "price")
    /**
     * Each list element is decoded by whatever adapter the Moshi instance supplies for
     * TeacherBean.
     */
    private val listOfTeacherBeanAdapter = moshi.adapter<List<TeacherBean>>(
        Types.newParameterizedType(List::class.java, TeacherBean::class.java),
        emptySet(),
        "teacherList"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CourseItemInfoBean {
        reader.beginObject()
        var buyNumber: Int? = null
        var categoryPath: String? = null
        var description: String? = null
        var goodsName: String? = null
        var goodsType: String? = null
        var id: String? = null
        var labelNames: List<String>? = null
        var price: Double? = null
        var resourceId: String? = null
        var teacherList: List<TeacherBean>? = null
        var trainingMode: String? = null
        while (reader.hasNext()) {
            // Reordering either this when or the options list without the other would store values
            // in the wrong fields.
            when (reader.selectName(options)) {
                // A JSON null for any known key throws, while an absent key leaves the local null
                // so that the class default applies later.
                0 -> buyNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyNumber", "buyNumber", reader)
                1 -> categoryPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryPath", "categoryPath", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> goodsName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsName", "goodsName", reader)
                4 -> goodsType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsType", "goodsType", reader)
                5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> labelNames = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelNames", "labelNames", reader)
                // Moshi's double adapter accepts integral JSON numbers, so "price": 12 is stored
                // as 12.0.
                7 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                8 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                9 -> teacherList = listOfTeacherBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherList", "teacherList", reader)
                10 -> trainingMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trainingMode", "trainingMode", reader)
                -1 -> {
                    // An unmatched key is left unconsumed by selectName, so both the name and its
                    // value, including any nested object or array, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These fallbacks repeat the data class defaults and must change together with them. For
        // example, {"id":"a"} yields id "a", buyNumber 0, price 0.0 and empty strings and lists
        // everywhere else.
        return CourseItemInfoBean(
            buyNumber = buyNumber ?: 0,
            categoryPath = categoryPath ?: "",
            description = description ?: "",
            goodsName = goodsName ?: "",
            goodsType = goodsType ?: "",
            id = id ?: "",
            labelNames = labelNames ?: emptyList(),
            price = price ?: 0.0,
            resourceId = resourceId ?: "",
            teacherList = teacherList ?: emptyList(),
            trainingMode = trainingMode ?: ""
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value: CourseItemInfoBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are always written, defaults included, so the output never omits a
        // field, and reading it back returns an equal bean.
        writer.beginObject()
        writer.name("buyNumber")
        intAdapter.toJson(writer, value.buyNumber)
        writer.name("categoryPath")
        stringAdapter.toJson(writer, value.categoryPath)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("goodsName")
        stringAdapter.toJson(writer, value.goodsName)
        writer.name("goodsType")
        stringAdapter.toJson(writer, value.goodsType)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("labelNames")
        listOfStringAdapter.toJson(writer, value.labelNames)
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)
        writer.name("teacherList")
        listOfTeacherBeanAdapter.toJson(writer, value.teacherList)
        writer.name("trainingMode")
        stringAdapter.toJson(writer, value.trainingMode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CourseItemInfoBean)"
}
