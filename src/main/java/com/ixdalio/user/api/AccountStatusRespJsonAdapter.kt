/*
 * Reads and writes AccountStatusResp as a JSON object with data, message and status keys. fromJson
 * collects each known key into a local variable and records in a bitmask which constructor
 * parameters were seen. It then builds the object and copies message and status onto the inherited
 * properties. The reflected defaults constructor is looked up once and cached for later reads.
 * toJson always writes all three keys.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AccountStatusRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountStatusResp>() {
  /**
   * A name's position in this list is the index selectName returns, matching the when branches 0,
   * 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<AccountStatusFlow> =
      moshi.adapter(AccountStatusFlow::class.java, emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "status")

  /**
   * Cached on first use; concurrent first reads may each look it up, and whichever one is stored
   * last is reused.
   */
  @Volatile
  private var constructorRef: Constructor<AccountStatusResp>? = null

  /**
   * Capacity 39 is the exact length of the resulting text: 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AccountStatusResp").append(')')
    }

  public override fun fromJson(reader: JsonReader): AccountStatusResp {
    var data_: AccountStatusFlow? = null
    var message: String? = null
    var status: Int? = null
    // All bits set means every parameter takes its default; reading data clears bit 0, which
    // leaves 0xfffffffe.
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
    val result: AccountStatusResp = if (mask0 == 0xfffffffe.toInt()) {
      AccountStatusResp(data_ as AccountStatusFlow)
    } else {
      val localConstructor: Constructor<AccountStatusResp> = this.constructorRef
          ?: AccountStatusResp::class.java.getDeclaredConstructor(AccountStatusFlow::class.java,Integer.TYPE,Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(data_,  mask0,null)
    }
    // message and status are not constructor parameters, so they are set afterwards and keep their
    // BaseResp values when they are absent from the JSON.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: AccountStatusResp?) {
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
