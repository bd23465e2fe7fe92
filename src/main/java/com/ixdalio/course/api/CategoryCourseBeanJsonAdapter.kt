/*
 * Reads a JSON object key by key, starting from a default CategoryCourseBean and copying in each
 * recognised value. Key order therefore does not matter, a repeated key keeps its last value, and
 * unknown keys are skipped along with their values. Writing always emits both keys in a fixed
 * order.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CategoryCourseBean; absent keys keep the constructor defaults, an explicit JSON null is rejected.
 */
class CategoryCourseBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryCourseBean>() {
    /**
     * The index selectName returns is the position in this list, which the when branches in
     * fromJson rely on: 0 is name, 1 is goodsList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "goodsList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val goodsListAdapter: JsonAdapter<List<CourseItemInfoBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CourseItemInfoBean::class.java), emptySet(), "goodsList")

    override fun fromJson(reader: JsonReader): CategoryCourseBean {
        var result = CategoryCourseBean()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"name":"A","name":"B"} the second copy wins, giving name B and an empty
                // goodsList.
                0 -> result = result.copy(name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader))
                1 -> result = result.copy(goodsList = goodsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsList", "goodsList", reader))
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName consumes it before
                    // skipValue drops the value, whether nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CategoryCourseBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("goodsList")
        goodsListAdapter.toJson(writer, value_.goodsList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryCourseBean)"
}
