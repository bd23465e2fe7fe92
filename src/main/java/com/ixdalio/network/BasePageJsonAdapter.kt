/*
 * Reads and writes BasePage JSON for a single element type T. The constructor builds a List<T>
 * adapter from the one type argument it is given, plus an Int adapter. fromJson keeps rows and
 * total, skips unknown fields and leaves defaults for absent ones. toJson always writes both
 * fields, in that order.
 */
package com.ixdalio.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BasePageJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BasePage<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rows", "total")

    private val dataListAdapter: JsonAdapter<List<T>>
    private val totalCountAdapter: JsonAdapter<Int>

    init {
        // Moshi passes one type per generic parameter: for BasePage<String> it passes [String], so
        // the list adapter targets List<String>.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}"
        }
        this.dataListAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]),
            emptySet(), "dataList")
        this.totalCountAdapter = moshi.adapter(Int::class.java, emptySet(), "totalCount")
    }

    override fun fromJson(reader: JsonReader): BasePage<T> {

        reader.beginObject()

        var dataList: List<T>? = null
        var totalCount: Int? = null

        while (reader.hasNext()) {
            // selectName returns the name's index in options: 0 for rows, 1 for total and -1 for
            // any other name.
            when (reader.selectName(options)) {
                // An explicit JSON null for rows throws instead of falling back; only a missing
                // key keeps the empty default.
                0 -> dataList =
                    dataListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataList", "rows", reader)
                1 -> totalCount =
                    totalCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalCount", "total", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = BasePage<T>()
        // For {"total":3}, dataList is still null here, so the result keeps emptyList and
        // totalCount becomes 3.
        result.dataList = dataList ?: result.dataList
        result.totalCount = totalCount ?: result.totalCount
        return result
    }

    override fun toJson(writer: JsonWriter, value: BasePage<T>?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("rows")
        dataListAdapter.toJson(writer, value.dataList)

        writer.name("total")
        totalCountAdapter.toJson(writer, value.totalCount)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"BasePage"})"
}
