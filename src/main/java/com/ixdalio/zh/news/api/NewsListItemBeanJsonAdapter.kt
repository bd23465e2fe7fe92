/*
 * Reads and writes NewsListItemBean as a JSON object. fromJson matches each name against a fixed
 * options table, decodes the value with the shared int or string adapter and clears one mask bit
 * per field read; unknown names are skipped. When all eight bits are cleared it calls the primary
 * constructor. Otherwise it calls the Kotlin defaults constructor through a cached reflective
 * handle, so absent fields take their declared defaults.
 */
package com.ixdalio.zh.news.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NewsListItemBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsListItemBean>() {
  /**
   * Index order here sets the when branches and the mask bits: index n clears bit 1 shl n, so
   * reordering names means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("commonUse", "content",
      "detailsUrl", "id", "pictureUrl", "publishTime", "source", "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "commonUse")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  @Volatile
  private var constructorRef: Constructor<NewsListItemBean>? = null

  /**
   * Capacity 38 is the exact length of the text: 21 for the prefix, 16 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NewsListItemBean").append(')') }

  override fun fromJson(reader: JsonReader): NewsListItemBean {
    var commonUse_: Int = 0
    var content_: String? = null
    var detailsUrl_: String? = null
    var id_: String? = null
    var pictureUrl_: String? = null
    var publishTime_: String? = null
    var source_: String? = null
    var title_: String? = null
    // Each cleared bit marks a parameter that was read; set bits fall back to the defaults.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than falling back to the default, because the
          // property is non-null; a repeated key simply overwrites the earlier value.
          commonUse_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commonUse",
              "commonUse", reader)
          mask0 = mask0 and 0x1.inv()
        }

        1 -> {
          content_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0x2.inv()
        }

        2 -> {
          detailsUrl_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailsUrl",
              "detailsUrl", reader)
          mask0 = mask0 and 0x4.inv()
        }

        3 -> {
          id_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x8.inv()
        }

        4 -> {
          pictureUrl_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl",
              "pictureUrl", reader)
          mask0 = mask0 and 0x10.inv()
        }

        5 -> {
          publishTime_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime",
              "publishTime", reader)
          mask0 = mask0 and 0x20.inv()
        }

        6 -> {
          source_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
              "source", reader)
          mask0 = mask0 and 0x40.inv()
        }

        7 -> {
          title_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x80.inv()
        }

        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffff00 is -1 with the low eight bits cleared, meaning every field was seen at least
    // once, so the non-null casts below cannot fail.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters were read, call the constructor directly.
      return NewsListItemBean(
          commonUse = commonUse_,
          content = content_ as String,
          detailsUrl = detailsUrl_ as String,
          id = id_ as String,
          pictureUrl = pictureUrl_ as String,
          publishTime = publishTime_ as String,
          source = source_ as String,
          title = title_ as String
      )
    }
    // Some parameters are missing: use the synthetic defaults constructor via reflection.
    val localConstructor: Constructor<NewsListItemBean> = this.constructorRef
        ?: NewsListItemBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: if only id and title were read, bits 3 and 7 are cleared, mask0 is 0xffffff77, and
    // the constructor uses defaults for the other six fields; the final null fills the marker
    // parameter.
    return localConstructor.newInstance(
        commonUse_,
        content_,
        detailsUrl_,
        id_,
        pictureUrl_,
        publishTime_,
        source_,
        title_,
        mask0,
        null
    )
  }

  /**
   * Emits every property in a fixed order, defaults included, so the output always has all eight
   * keys; a null value must be handled by wrapping the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: NewsListItemBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commonUse")
    intAdapter.toJson(writer, value.commonUse)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("detailsUrl")
    stringAdapter.toJson(writer, value.detailsUrl)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("pictureUrl")
    stringAdapter.toJson(writer, value.pictureUrl)
    writer.name("publishTime")
    stringAdapter.toJson(writer, value.publishTime)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
