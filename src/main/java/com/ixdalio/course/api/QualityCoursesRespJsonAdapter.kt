/*
 * Reads and writes QualityCoursesResp with Moshi. fromJson parses each known key through a
 * delegate adapter and records in a bitmask whether data was supplied. It then builds the object
 * through either the plain constructor or the synthetic defaults constructor. Last, it copies
 * message and status onto the result. toJson writes all three keys in fixed order.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QualityCoursesRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QualityCoursesResp>() {
  /**
   * Index order here must match the when branches in fromJson: 0 data, 1 message, 2 status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val pageAdapter: JsonAdapter<BasePage<CourseItemInfoBean>> =
      moshi.adapter(Types.newParameterizedType(BasePage::class.java, CourseItemInfoBean::class.java),
      emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  /**
   * The defaults constructor is looked up once and then cached; Volatile makes the cached value
   * visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<QualityCoursesResp>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QualityCoursesResp").append(')')
    }

  public override fun fromJson(reader: JsonReader): QualityCoursesResp {
    var data_: BasePage<CourseItemInfoBean>? = null
    var message: String? = null
    var status: Int? = null
    // All bits start set, and clearing bit 0 marks data as present; message and status are not
    // constructor parameters, so they have no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data_ was declared non-null, so fail if the adapter returns null.
          data_ = pageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when data is present, -1 and 0xfffffffe gives 0xfffffffe, so the direct constructor
    // runs; when data is absent, bit 0 stays set and the defaults constructor fills in an empty
    // page.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return QualityCoursesResp(
          data = data_!!
      ).apply {
        // A missing key leaves the value the base type already holds.
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      return (this.constructorRef ?:
          QualityCoursesResp::class.java.getDeclaredConstructor(BasePage::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }).newInstance(
          /* data = */ data_,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null
      ).apply {
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: QualityCoursesResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    pageAdapter.toJson(writer, value.data)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
