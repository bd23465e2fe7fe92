/*
 * Converts UpdatePhoneResp to and from JSON with a boolean data, a message and a status. fromJson
 * records in bit 0 of mask0 whether data was read. It constructs directly when data was read, and
 * otherwise through a cached reflective constructor that applies the default for data. Message and
 * status are assigned afterwards because they are not constructor parameters. toJson writes all
 * three fields.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class UpdatePhoneRespJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatePhoneResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "status")

  @Volatile
  private var constructorRef: Constructor<UpdatePhoneResp>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UpdatePhoneResp").append(')')
    }

  override fun fromJson(reader: JsonReader): UpdatePhoneResp {
    // Starts as false rather than null, so the reflective call below passes a non-null value for
    // the primitive boolean parameter. The mask still decides whether the default is used.
    var `data`: Boolean? = false
    var message: String? = null
    var status: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data
          `data` = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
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
    // Example: {"data":true,"status":0} clears bit 0, so mask0 equals the constant and the
    // constructor runs directly with true. {"status":0} keeps -1 and takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UpdatePhoneResp(
          data = `data`!!
      ).apply {
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UpdatePhoneResp> = this.constructorRef ?: 
          UpdatePhoneResp::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          `data`,
          mask0,
          null
      ).apply {
        // Fields absent from the JSON keep the values set during construction.
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: UpdatePhoneResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    booleanAdapter.toJson(writer, value.data)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
