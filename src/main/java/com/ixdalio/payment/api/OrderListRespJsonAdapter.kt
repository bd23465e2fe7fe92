/*
 * Reads and writes OrderListResp, whose only constructor parameter is data, while message and
 * status are mutable properties inherited from BaseResp. fromJson collects all three values and
 * builds the object through the primary or the defaults constructor, depending on whether data
 * appeared. It assigns message and status afterwards. toJson always writes all three keys.
 */
package com.ixdalio.payment.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderListRespJsonAdapter(moshi: Moshi) : JsonAdapter<OrderListResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<BasePage<OrderInfoModel>> =
      moshi.adapter(Types.newParameterizedType(BasePage::class.java, OrderInfoModel::class.java),
      emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  override fun fromJson(reader: JsonReader): OrderListResp {
    var data_: BasePage<OrderInfoModel>? = null
    var __message: String? = null
    var __status: Int? = null
    // Only bit 0, for data, is ever cleared; message and status are not constructor parameters, so
    // their presence is tracked by being non-null instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> __message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> {
          __status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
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
    val result: OrderListResp
    // Equal to 0xfffffffe only when data was read; otherwise bit 0 stays set and the defaults
    // constructor supplies the default BasePage.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      result = OrderListResp(
          data = data_ as BasePage<OrderInfoModel>
      )
    } else {
      // Defaults constructor signature is data, the int mask, then the marker; it is looked up
      // once and reused from constructorRef.
      val localConstructor: Constructor<OrderListResp> = this.constructorRef ?:
          OrderListResp::class.java.getDeclaredConstructor(BasePage::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      result = localConstructor.newInstance(
          data_,
          mask0,
          null
      )
    }
    // A missing message or status keeps whatever value the freshly built object already has, since
    // the elvis falls back to the current property.
    result.message = __message ?: result.message
    result.status = __status ?: result.status
    return result
  }

  @Volatile
  private var constructorRef: Constructor<OrderListResp>? = null

  override fun toJson(writer: JsonWriter, resp: OrderListResp?) {
    if (resp == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, resp.data)
    writer.name("message")
    messageAdapter.toJson(writer, resp.message)
    writer.name("status")
    statusAdapter.toJson(writer, resp.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OrderListResp").append(')')
  }
}
