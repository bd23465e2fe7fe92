/*
 * Converts CourseCommonChapter to and from JSON objects keyed "id", "name" and "sections".
 * fromJson reads each known key through a shared adapter and clears that key's bit in mask0. After
 * the object closes, the mask picks either the primary constructor or the reflective defaults
 * constructor cached in constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.ixdalio.course.common.api

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CourseCommonChapterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseCommonChapter>() {
    /**
     * The position in this list is the number selectName returns, so it must match the when
     * branches: 0 is "id", 1 is "name", 2 is "sections", and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sections")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val sectionsAdapter: JsonAdapter<List<CourseCommonSection>> = moshi.adapter<List<CourseCommonSection>>(Types.newParameterizedType(List::class.java, CourseCommonSection::class.java), emptySet(), "children")

    @Volatile
    private var constructorRef: Constructor<CourseCommonChapter>? = null

    override fun toString(): String =
        StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("CourseCommonChapter").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): CourseCommonChapter {
        var id: String? = null
        var title: String? = null
        var children: List<CourseCommonSection>? = null
        // Starts with every bit set; reading id, title or children clears bit 0, 1 or 2, so a bit
        // that stays set marks an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    children =
                        sectionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("children", "sections", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 2 cleared is -8, so this branch runs only when all three keys appeared
        // and no !! can fail. Example: if only "id" was seen, mask0 is -2 and the else branch
        // gives title "" and an empty children list.
        if (mask0 == -8) {
            return CourseCommonChapter(
                id = id!!,
                title = title!!,
                children = children!!,
            )
        } else {
            // Some fields were absent: let the synthetic defaults constructor fill them in
            val constructorRef =
                this.constructorRef
                    ?: CourseCommonChapter::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // Arguments whose bit is still set are ignored in favour of the declared defaults; the
            // trailing null fills the DefaultConstructorMarker parameter.
            return constructorRef.newInstance(
                id,
                title,
                children,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CourseCommonChapter?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("name")
            stringAdapter.toJson(writer, value_.title)
            writer.name("sections")
            sectionsAdapter.toJson(writer, value_.children)
            writer.endObject()
        }
    }
}
