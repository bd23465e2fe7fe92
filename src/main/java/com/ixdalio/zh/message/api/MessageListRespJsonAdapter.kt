/*
 * Converts MessageListResp to and from JSON. It reads the data, message and status keys in any
 * order and skips any other key. A bit mask records whether data was read. If it was, the primary
 * constructor is used; if not, the synthetic defaults constructor is looked up by reflection and
 * cached. The message and status fields are not constructor parameters, so they are assigned after
 * construction. toJson always writes all three keys.
 */
package com.ixdalio.zh.message.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageListRespJsonAdapter(moshi: Moshi) : JsonAdapter<MessageListResp>() {
  /**
   * The index order of these names matches the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<List<MessageModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageModel::class.java), emptySet(), "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  /**
   * Volatile, so a constructor looked up on one thread is seen by others; concurrent first calls
   * may each repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MessageListResp>? = null

  override fun fromJson(reader: JsonReader): MessageListResp {
    var data: List<MessageModel>? = null
    var message: String? = null
    var status: Int? = null
    // All bits start set, and clearing bit 0 marks that data was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for data throws instead of falling back to the empty default.
          data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning data was present. A body with only status
    // leaves mask0 at -1 and takes the reflective path, where the constructor supplies the empty
    // list.
    val result = if (mask0 == 0xfffffffe.toInt()) {
      MessageListResp(data!!)
    } else {
      (constructorRef ?: MessageListResp::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it
      }).newInstance(data, mask0, null)
    }
    // When a key was absent, the field keeps the value the new instance already has.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  override fun toJson(writer: JsonWriter, value: MessageListResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageListResp").append(')')
  }
}
