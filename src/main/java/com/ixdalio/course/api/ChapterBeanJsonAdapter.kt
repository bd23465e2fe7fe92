/*
 * Reads a JSON object key by key into a default ChapterBean, replacing one field per recognised
 * key through copy, and skips unknown keys with their values. Writing emits id, name and sections
 * in that order.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ChapterBean; absent keys keep the constructor defaults, an explicit JSON null is rejected.
 */
class ChapterBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterBean>() {
    /**
     * Positions here are the indices selectName returns: 0 is id, 1 is name, 2 is sections,
     * matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sections")

    /**
     * One String adapter serves both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val sectionsAdapter: JsonAdapter<List<SectionBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SectionBean::class.java), emptySet(), "sections")

    override fun fromJson(reader: JsonReader): ChapterBean {
        // Starting from the defaults is what lets absent keys survive: {"id":"c1"} yields id c1,
        // an empty name and no sections.
        var result = ChapterBean()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = result.copy(id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader))
                1 -> result = result.copy(name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader))
                2 -> result = result.copy(sections = sectionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections", "sections", reader))
                -1 -> {
                    // An unmatched name is still unread after selectName, so it is consumed before
                    // its value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ChapterBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sections")
        sectionsAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChapterBean)"
}
