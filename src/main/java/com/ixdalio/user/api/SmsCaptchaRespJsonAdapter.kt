/*
 * Converts SmsCaptchaResp to and from a JSON object with data, message and status. Only data is a
 * constructor parameter with a default, so only it is tracked in mask0. Message and status are
 * read into locals and assigned after construction, and they keep the object's existing values
 * when absent from the JSON. toJson writes all three fields in a fixed order.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class SmsCaptchaRespJsonAdapter(moshi: Moshi) : JsonAdapter<SmsCaptchaResp>() {
  /**
   * Indices 0, 1 and 2 match the when branches in fromJson, so reordering these names requires
   * reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val smsCaptchaAdapter: JsonAdapter<SmsCaptcha> = moshi.adapter<SmsCaptcha>(SmsCaptcha::class.java,
      emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "status")

  @Volatile
  private var constructorRef: Constructor<SmsCaptchaResp>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SmsCaptchaResp").append(')')
    }

  override fun fromJson(reader: JsonReader): SmsCaptchaResp {
    var `data`: SmsCaptcha? = null
    var message: String? = null
    var status: Int? = null
    // Starts with every bit set; only bit 0, for data, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key present with a JSON null throws for any of the three fields instead of falling back
      // to a default.
      when (reader.selectName(options)) {
        0 -> {
          // data
          `data` = smsCaptchaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // message
          message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        2 -> {
          // status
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
    // Bit 0 cleared means data was read, so the cast cannot fail. Otherwise the reflective
    // constructor supplies the default SmsCaptcha.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SmsCaptchaResp(
          data = `data` as SmsCaptcha
      ).apply {
        // An absent message or status leaves whatever value the new object already holds.
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SmsCaptchaResp> = this.constructorRef ?: 
          SmsCaptchaResp::class.java.getDeclaredConstructor(SmsCaptcha::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are data (null when absent), mask0 with bit 0 still set, and the marker.
      localConstructor.newInstance(
          `data`,
          mask0,
          null
      ).apply {
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: SmsCaptchaResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    smsCaptchaAdapter.toJson(writer, value.`data`)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
