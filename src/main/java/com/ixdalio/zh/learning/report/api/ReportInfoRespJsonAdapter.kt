/*
 * Reads and writes ReportInfoResp as a JSON object with the keys data, message and status. Only
 * data is a constructor parameter, and it is tracked by a single mask bit. message and status are
 * assigned on the built object afterwards, each only when its key was read, so otherwise the
 * object keeps its own value.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<ReportInfoResp>() {
  /**
   * Index 0 is data, 1 is message and 2 is status, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val reportInfoBeanAdapter: JsonAdapter<ReportInfoBean> =
      moshi.adapter(ReportInfoBean::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<ReportInfoResp>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReportInfoResp").append(')') }

  override fun fromJson(reader: JsonReader): ReportInfoResp {
    reader.beginObject()

    var data_: ReportInfoBean? = null
    var message: String? = null
    var status: Int? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data_ = reportInfoBeanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // message and status clear no mask bit because they are not constructor parameters.
        1 -> message = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("message", "message", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
      }
    }
    reader.endObject()
    // When data was read, bit 0 is cleared and the mask equals 0xfffffffe; when data is absent the
    // mask stays -1, and the defaults constructor supplies ReportInfoBean().
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReportInfoResp(
          `data` = data_ as ReportInfoBean
      ).apply {
          this.message = message ?: this.message
          this.status = status ?: this.status
          }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          ReportInfoResp::class.java.getDeclaredConstructor(ReportInfoBean::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // This branch runs only when the mask is still -1, which marks data for defaulting, so the
      // null passed as data_ is ignored.
      localConstructor.newInstance(
          data_,
          mask0,
          null
      ).apply {
          this.message = message ?: this.message
          this.status = status ?: this.status
          }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportInfoResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written on every call, with message and status taken from the object.
    writer.beginObject()
    writer.name("data")
    reportInfoBeanAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
