/*
 * Reads and writes NewsListResp, whose JSON carries data, message and status. Only data is a
 * constructor parameter, so only it is tracked in the mask. message and status are decoded into
 * locals and assigned onto the built object afterwards. If data is absent, the Kotlin defaults
 * constructor is called reflectively, with its handle cached in constructorRef.
 */
package com.ixdalio.zh.news.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NewsListRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsListResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  /**
   * data is decoded as BasePage parameterized with NewsListItemBean, so each item goes through
   * Moshi's adapter for that bean.
   */
  private val dataAdapter: JsonAdapter<BasePage<NewsListItemBean>> =
      moshi.adapter(Types.newParameterizedType(BasePage::class.java, NewsListItemBean::class.java),
      emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<NewsListResp>? = null

  /**
   * Capacity 34 is the exact length of the text: 21 for the prefix, 12 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NewsListResp").append(')') }

  override fun fromJson(reader: JsonReader): NewsListResp {
    var data_: BasePage<NewsListItemBean>? = null
    var message_: String? = null
    var status_: Int? = null
    // A cleared bit 0 means "data" was read; otherwise its default is used.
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
          data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0x1.inv()
        }

        // message and status leave the mask untouched because they are not constructor parameters;
        // an explicit null still throws.
        1 -> message_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        2 -> status_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)

        else -> Unit
      }
    }
    reader.endObject()
    val result: NewsListResp
    // Only bit 0 can ever be cleared, so mask0 is either 0xfffffffe (data read) or -1 (data
    // absent).
    if (mask0 == 0xfffffffe.toInt()) {
      result = NewsListResp(
          data = data_ as BasePage<NewsListItemBean>
      )
    } else {
      // "data" is missing: use the synthetic defaults constructor via reflection.
      val localConstructor: Constructor<NewsListResp> = this.constructorRef
          ?: NewsListResp::class.java.getDeclaredConstructor(BasePage::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // With mask0 still -1, bit 0 is set and the constructor substitutes the default BasePage;
      // the trailing null fills the marker parameter.
      result = localConstructor.newInstance(data_, mask0, null)
    }
    // Fields of the base response keep their current values when absent.
    result.message = message_ ?: result.message
    result.status = status_ ?: result.status
    return result
  }

  /**
   * Writes all three keys, with message and status taken from the base response.
   */
  override fun toJson(writer: JsonWriter, value: NewsListResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
