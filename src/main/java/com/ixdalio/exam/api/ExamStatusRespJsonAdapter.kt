/*
 * Reads and writes ExamStatusResp as a JSON object with keys data, message and status. Only data
 * maps to a constructor parameter, so it alone is tracked in a one-bit mask. Message and status
 * are assigned to the built object afterwards, and only when their keys appeared.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamStatusRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExamStatusResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  /**
   * Shared by recordId and message; a JSON null for either is rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<ExamStatusResp>? = null

  override fun fromJson(reader: JsonReader): ExamStatusResp {
    var mask0 = -1
    var recordId_0: String? = null
    var message: String? = null
    // Kept nullable so that an absent status can be told apart and the object's own value left in
    // place.
    var status_0: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          recordId_0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordId",
              "data", reader)
          // Clears bit 0, the only tracked bit. Message and status clear none because they are not
          // constructor arguments.
          mask0 = mask0 and -2
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        2 -> {
          status_0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means data was read, so the primary constructor receives it. For an object holding only
    // status, mask0 stays -1, and the cached default constructor supplies the empty string.
    return if (mask0 == -2) {
      ExamStatusResp(recordId_0!!)
    } else {
      val localConstructor: Constructor<ExamStatusResp> = this.constructorRef ?:
          ExamStatusResp::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(recordId_0, mask0, null)
    }.apply {
      // A missing key keeps the value the new object was built with.
      this.message = message ?: this.message
      this.status = status_0 ?: this.status
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExamStatusResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    stringAdapter.toJson(writer, value_.recordId)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * 36 is 21 + 14 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExamStatusResp").append(')') }
}
