/*
 * Serializes AreaInfoResp as a JSON object holding data, message and status. fromJson follows the
 * same pattern as the account status adapter: data decides, through one mask bit, whether the
 * plain constructor or the defaults constructor is used. message and status are assigned to the
 * built object only when they are present. Unknown keys are skipped, and an explicit null for any
 * known key throws.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AreaInfoRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AreaInfoResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  /**
   * Nested AreaInfo values are delegated to whatever adapter Moshi resolves for that type.
   */
  private val dataAdapter: JsonAdapter<AreaInfo> = moshi.adapter(AreaInfo::class.java, emptySet(),
      "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<AreaInfoResp>? = null

  /**
   * Capacity 34 is 21 + 12 + 1, the length of the returned text.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AreaInfoResp").append(')')
    }

  public override fun fromJson(reader: JsonReader): AreaInfoResp {
    var data_: AreaInfo? = null
    var message: String? = null
    var status: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        2 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was read: call the constructor directly,
    // otherwise go through the synthetic defaults constructor.
    val result: AreaInfoResp = if (mask0 == 0xfffffffe.toInt()) {
      AreaInfoResp(data_ as AreaInfo)
    } else {
      // Looked up the first time it is needed and cached in the volatile field for later reads.
      val localConstructor: Constructor<AreaInfoResp> = this.constructorRef
          ?: AreaInfoResp::class.java.getDeclaredConstructor(AreaInfo::class.java,Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(data_,  mask0,null)
    }
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  /**
   * Writes all three keys every time, so a default data object is emitted in full rather than
   * omitted.
   */
  public override fun toJson(writer: JsonWriter, value_: AreaInfoResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
