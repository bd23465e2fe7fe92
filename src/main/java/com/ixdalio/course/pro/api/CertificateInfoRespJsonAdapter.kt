/*
 * Converts between CertificateInfoResp and a JSON object with the keys data, message and status,
 * using one Moshi adapter per field obtained when the adapter is built. fromJson reads the keys in
 * any order and records in a bitmask whether data was present. It then builds the object through
 * the plain constructor or through a cached reflective defaults constructor, and assigns message
 * and status afterwards. toJson writes all three keys back in a fixed order.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CertificateInfoRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CertificateInfoResp>() {
  /**
   * selectName returns indexes 0, 1 and 2 in this name order, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<CertificateInfoModel> =
      moshi.adapter(CertificateInfoModel::class.java, emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "status")

  /**
   * Looked up only on the first decode that lacks data; volatile so other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CertificateInfoResp>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CertificateInfoResp").append(')')
    }

  override fun fromJson(reader: JsonReader): CertificateInfoResp {
    var data_: CertificateInfoModel? = null
    var message: String? = null
    var status: Int? = null
    // All bits start set, and bit 0 is cleared when data is read, so -1 means data was absent and
    // -2 means it was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the constructor default.
          data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 1.inv()
        }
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
    val result: CertificateInfoResp = if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      CertificateInfoResp(data_ as CertificateInfoModel)
    } else {
      // Reflectively invoke the synthetic defaults constructor, caching it for later calls
      val localConstructor: Constructor<CertificateInfoResp> = this.constructorRef ?:
          CertificateInfoResp::class.java.getDeclaredConstructor(CertificateInfoModel::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bit 0, still set, makes the defaults constructor ignore the null data_ and use the
      // declared default; the trailing null fills the marker slot.
      localConstructor.newInstance(data_, mask0, null)
    }
    // message and status are not constructor parameters, so an absent key leaves the value the
    // object was built with.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CertificateInfoResp?) {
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
