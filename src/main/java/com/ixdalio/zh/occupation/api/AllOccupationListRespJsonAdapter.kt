/*
 * Reads and writes AllOccupationListResp as a JSON object with the keys data, message and status.
 * fromJson reads each known key into a local variable and skips unknown keys. It then builds the
 * object through the plain constructor when data was present, or through a cached reflective
 * defaults constructor when data was absent. message and status are assigned to the result after
 * it is built. A bit mask records whether data arrived, and toJson writes all three keys in a
 * fixed order.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier", "SetterBackingFieldAssignment")
class AllOccupationListRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllOccupationListResp>() {
  /**
   * selectName returns an index in this order: 0 for data, 1 for message, 2 for status, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val dataAdapter: JsonAdapter<List<CategoryOccupationBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryOccupationBean::class.java), emptySet(),
      "data")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<AllOccupationListResp>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AllOccupationListResp").append(')')
  }

  override fun fromJson(reader: JsonReader): AllOccupationListResp {
    var data: List<CategoryOccupationBean>? = null
    var message: String? = null
    var status: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws an exception and is not treated as a
        // missing key.
        0 -> {
          // data_
          data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
          // Clearing bit 0 records that data arrived, so the mask goes from -1 (0xffffffff) to
          // 0xfffffffe, which is the value the check after endObject looks for.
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
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with reflection-default values were present.
      return AllOccupationListResp(
        data = data as List<CategoryOccupationBean>
      ).apply {
        // message and status are not constructor parameters, so they are set here, and a key
        // missing from the JSON keeps the value the object already holds.
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AllOccupationListResp> = this.constructorRef ?:
        AllOccupationListResp::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // When data is missing the mask is still -1, so bit 0 makes the constructor use the default
    // empty list, and the null passed for data only fills its slot.
    return localConstructor.newInstance(
      data,
      mask0,
      null
    ).apply {
      this.message = message ?: this.message
      this.status = status ?: this.status
    }
  }

  override fun toJson(writer: JsonWriter, value: AllOccupationListResp?) {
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
}
