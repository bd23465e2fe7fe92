/*
 * Converts between CourseProChapter and a JSON object with the keys id, name, sections and sort,
 * with sections decoded as a list of CourseProSection. fromJson reads the keys in any order and
 * clears one mask bit per key it finds. If all four keys appeared, it calls the constructor
 * directly; otherwise a cached reflective constructor applies the declared defaults for the
 * missing ones. toJson writes every property back.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseProChapterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CourseProChapter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sections", "sort")

  /**
   * Shared by id and name, since both are String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val sectionListAdapter: JsonAdapter<List<CourseProSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CourseProSection::class.java),
      emptySet(), "sectionList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sort")

  @Volatile
  private var constructorRef: Constructor<CourseProChapter>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CourseProChapter").append(')')
    }

  override fun fromJson(reader: JsonReader): CourseProChapter {
    var id: String? = null
    var name: String? = null
    var sectionList: List<CourseProSection>? = null
    // Unlike the others, sort starts at 0, yet whether its default is used still depends only on
    // bit 3 of mask0.
    var sort: Int? = 0
    // Bits 0 to 3 stand for id, name, sections and sort, so -16 means all four were read. Example:
    // JSON with only id and sort gives -1 & ~1 & ~8 = -10, so the defaults constructor fills in
    // name and sectionList.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // An explicit null list is rejected, while an absent key yields the empty default list.
          sectionList = sectionListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sectionList", "sections", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: CourseProChapter = if (mask0 == -16) {
      // All parameters with defaults are set, invoke the constructor directly
      CourseProChapter(id as String, name as String, sectionList as List<CourseProSection>, sort!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor, caching it for later calls
      val localConstructor: Constructor<CourseProChapter> = this.constructorRef ?:
          CourseProChapter::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(id, name, sectionList, sort, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CourseProChapter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property in declaration order, including values that equal their defaults.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sections")
    sectionListAdapter.toJson(writer, value_.sectionList)
    writer.name("sort")
    intAdapter.toJson(writer, value_.sort)
    writer.endObject()
  }
}
