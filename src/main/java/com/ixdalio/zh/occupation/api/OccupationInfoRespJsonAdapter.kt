/*
 * Converts OccupationInfoResp to and from JSON with keys data, message and status. Only data is a
 * constructor parameter, so it is the only key tracked in a mask. message and status are read into
 * locals and assigned onto the built object afterwards, and the object keeps its own value when a
 * key is absent. A JSON null for any of the three keys throws.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OccupationInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<OccupationInfoResp>() {
  /**
   * Indices 0, 1 and 2 are the branch numbers in fromJson; only index 0 has a mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val occupationInfoBeanAdapter: JsonAdapter<OccupationInfoBean> =
      moshi.adapter(OccupationInfoBean::class.java, kotlin.collections.emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "status")

  /**
   * Holds the defaults constructor once looked up, so later payloads without data skip the
   * reflective search.
   */
  @Volatile
  private var constructorRef: Constructor<OccupationInfoResp>? = null

  override fun fromJson(reader: JsonReader): OccupationInfoResp {
    var data_: OccupationInfoBean? = null
    var message: String? = null
    var status: Int? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data_ = occupationInfoBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
          mask0 = mask0 and (0x01).inv()
        }
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0x01 was cleared, i.e. data was read; otherwise mask0 is still -1
    // and the defaults constructor builds the default OccupationInfoBean itself.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      OccupationInfoResp(
          data = data_!!
      ).apply {
          // The elvis keeps whatever the object already holds when the key was absent, since these
          // fields are not constructor parameters.
          this.message = message ?: this.message
          this.status = status ?: this.status
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OccupationInfoResp> = this.constructorRef ?:
          OccupationInfoResp::class.java.getDeclaredConstructor(OccupationInfoBean::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      val newInstance = localConstructor.newInstance(
          data_,
          mask0,
          null
      )
      newInstance.apply {
          this.message = message ?: this.message
          this.status = status ?: this.status
      }
    }
  }

  /**
   * Writes data as a nested object through the bean adapter, then message and status from the
   * inherited properties.
   */
  override fun toJson(writer: JsonWriter, value_: OccupationInfoResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    occupationInfoBeanAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OccupationInfoResp").append(')')
    }
}
