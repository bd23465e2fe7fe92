/*
 * Reads and writes OccupationListResp as a JSON object with the keys data, message and status.
 * fromJson matches each key against options and collects values into local nullable slots. It then
 * builds the object, using the plain constructor when data was read and the defaults-aware
 * constructor when it was not. message and status are set as properties afterwards. toJson writes
 * all three keys in a fixed order.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OccupationListRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OccupationListResp>() {
  /**
   * selectName returns an index in this order: 0 for data, 1 for message, 2 for status, and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<List<OccupationBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OccupationBean::class.java),
      emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<OccupationListResp>? = null

  override fun fromJson(reader: JsonReader): OccupationListResp {
    var data_: List<OccupationBean>? = null
    var message: String? = null
    var status: Int? = null
    reader.beginObject()
    // Bit 0 stands for the data parameter. It starts set (-1), meaning the default is used, and is
    // cleared once data is read; for example, -1 and 0xfffffffe gives 0xfffffffe.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null for message or status throws instead of keeping the default.
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: OccupationListResp
    // Every defaulted parameter was supplied, so the plain constructor runs and no defaults are
    // applied.
    if (mask0 == 0xfffffffe.toInt()) {
      result = @Suppress("UNCHECKED_CAST") OccupationListResp(
          data_ as List<OccupationBean>
      )
    } else {
      // Otherwise the synthetic constructor receives the mask, so Kotlin fills data with its
      // declared default; the looked-up constructor is stored in constructorRef for later calls.
      val localConstructor: Constructor<OccupationListResp> = this.constructorRef
          ?: OccupationListResp::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      result = localConstructor.newInstance(
          data_,
          mask0,
          null
      )
    }
    // A key that was absent keeps the value the constructed object already holds.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  override fun toJson(writer: JsonWriter, value_: OccupationListResp?) {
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

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OccupationListResp").append(')') }
}
