/*
 * Reads and writes MessageModel JSON using six keys and skips any other key. Each key that is read
 * clears its own bit in mask0. If all six are present, the primary constructor is called directly.
 * Otherwise the synthetic defaults constructor is found by reflection once, cached in
 * constructorRef, and given the mask so that it substitutes defaults for the missing fields. An
 * explicit JSON null for any key throws instead of using the default. toJson always writes every
 * field, with time written under the key pubTime.
 */
package com.ixdalio.zh.message.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageModel>() {
  /**
   * The index order of these names matches the when branches in fromJson and the mask bits 0x01
   * through 0x20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "id", "pubTime",
      "readFlag", "title", "type")

  /**
   * One String adapter serves content, id, readFlag and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  /**
   * Volatile so other threads see the cached constructor; a race on first use only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MessageModel>? = null

  override fun fromJson(reader: JsonReader): MessageModel {
    // pubTime and type start at 0 because a primitive constructor parameter cannot take null
    // through reflection. If a key is absent, its mask bit stays set and the default replaces the
    // 0.
    var pubTime: Long? = 0L
    var type: Int? = 0
    var mask0 = -1
    reader.beginObject()
    var content: String? = null
    var id: String? = null
    var readFlag: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          pubTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "pubTime",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          readFlag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readFlag",
              "readFlag", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present. For example,
    // a body missing only title leaves bit 0x10 set, so mask0 is 0xffffffd0 and the reflective
    // path supplies the empty-string title.
    return if (mask0 == 0xffffffc0.toInt()) {
      MessageModel(
          content = content!!,
          id = id!!,
          time = pubTime!!,
          readFlag = readFlag!!,
          title = title!!,
          type = type!!
      )
    } else {
      // The parameters are the six fields in declaration order, then the int mask, then the marker
      // that selects the defaults constructor. This order must match the newInstance arguments
      // below.
      val constructor = constructorRef ?: MessageModel::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        @Suppress("UNCHECKED_CAST")
        constructorRef = it as Constructor<MessageModel>
      }
      // Missing strings are passed as null. The constructor replaces them with their defaults
      // because their mask bits are still set.
      constructor.newInstance(
          content,
          id,
          pubTime,
          readFlag,
          title,
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MessageModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("pubTime")
    longAdapter.toJson(writer, value.time)
    writer.name("readFlag")
    stringAdapter.toJson(writer, value.readFlag)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MessageModel").append(')')
  }
}
