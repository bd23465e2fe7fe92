/*
 * Converts between CourseProInfo and a JSON object with six keys, one of which, chapters, holds a
 * list of CourseProChapter. fromJson reads the keys in any order and clears a mask bit for each
 * one found. If every key appeared, it calls the constructor directly; otherwise a reflective
 * defaults constructor, looked up once and cached, supplies the declared defaults. toJson always
 * emits all six keys in a fixed order.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseProInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CourseProInfo>() {
  /**
   * Indexes 0 to 5 map to chapters, id, introduction, logoUrl, name and previewUrl, matching the
   * mask bits cleared in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("chapters", "id", "introduction", "logoUrl", "name", "previewUrl")

  private val chapterListAdapter: JsonAdapter<List<CourseProChapter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CourseProChapter::class.java),
      emptySet(), "chapterList")

  /**
   * A single String adapter serves all five string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<CourseProInfo>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CourseProInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): CourseProInfo {
    var chapterList: List<CourseProChapter>? = null
    var id: String? = null
    var introduction: String? = null
    var logoUrl: String? = null
    var name: String? = null
    var previewUrl: String? = null
    // Bit n is cleared when option n is read, so -64 means all six keys appeared. Example: only
    // chapters and name clear bits 0 and 4, giving -18, which routes to the defaults constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for chapters throws, while an absent key leaves the empty list default.
          chapterList = chapterListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("chapterList", "chapters", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          introduction = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("introduction", "introduction", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          logoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUrl",
              "logoUrl", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          previewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewUrl",
              "previewUrl", reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their whole values, nested objects included,
          // so the loop stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: CourseProInfo = if (mask0 == -64) {
      // All parameters with defaults are set, invoke the constructor directly
      CourseProInfo(chapterList as List<CourseProChapter>, id as String, introduction as String,
          logoUrl as String, name as String, previewUrl as String)
    } else {
      // Reflectively invoke the synthetic defaults constructor, caching it for later calls
      val localConstructor: Constructor<CourseProInfo> = this.constructorRef ?:
          CourseProInfo::class.java.getDeclaredConstructor(List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Absent properties are passed as null, and their set mask bits make the constructor use the
      // declared defaults; the final null fills the marker slot.
      localConstructor.newInstance(chapterList, id, introduction, logoUrl, name, previewUrl,
          mask0, null)
    }
    return result
  }

  /**
   * Emits all six keys every time, so defaults picked up during decoding are written out
   * explicitly.
   */
  override fun toJson(writer: JsonWriter, value_: CourseProInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapters")
    chapterListAdapter.toJson(writer, value_.chapterList)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("introduction")
    stringAdapter.toJson(writer, value_.introduction)
    writer.name("logoUrl")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("previewUrl")
    stringAdapter.toJson(writer, value_.previewUrl)
    writer.endObject()
  }
}
