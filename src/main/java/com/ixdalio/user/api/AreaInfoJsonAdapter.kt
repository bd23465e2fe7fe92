/*
 * Converts AreaInfo to and from a JSON object with five keys. fromJson reads known keys into
 * locals, clears one mask bit for each constructor parameter it sees and skips unknown keys. When
 * all five are present it calls the primary constructor; otherwise the cached reflected defaults
 * constructor fills in the missing ones. One long adapter and one int adapter are each shared by
 * the two fields of their type. toJson writes every field, defaults included.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AreaInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AreaInfo>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("codeId", "id", "level", "parentCodeId", "positionName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "codeId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "positionName")

  @Volatile
  private var constructorRef: Constructor<AreaInfo>? = null

  /**
   * Capacity 30 equals the 21 + 8 + 1 characters of the result.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AreaInfo").append(')')
    }

  public override fun fromJson(reader: JsonReader): AreaInfo {
    // These zero values are only placeholders; when a field's mask bit stays set, the defaults
    // constructor substitutes the declared default instead.
    var codeId: Long = 0L
    var id: Int = 0
    var level: Int = 0
    var parentCodeId: Long = 0L
    var positionName: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws instead of taking the default, and a repeated key
          // overwrites the earlier value.
          codeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codeId", "codeId",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          parentCodeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentCodeId",
              "parentCodeId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          positionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionName",
              "positionName", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five fields were read: call the constructor directly.
    if (mask0 == 0xffffffe0.toInt()) {
      return AreaInfo(codeId, id, level, parentCodeId, positionName as String)
    }
    val localConstructor: Constructor<AreaInfo> = constructorRef
        ?: AreaInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    // positionName is null here only when its bit is still set, and in that case the empty-string
    // default replaces it.
    return localConstructor.newInstance(codeId, id, level, parentCodeId, positionName, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: AreaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("codeId")
    longAdapter.toJson(writer, value_.codeId)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("parentCodeId")
    longAdapter.toJson(writer, value_.parentCodeId)
    writer.name("positionName")
    stringAdapter.toJson(writer, value_.positionName)
    writer.endObject()
  }
}
