/*
 * Converts CategoryOccupationItemBean to and from a JSON object whose three keys, categoryPath,
 * occupationId and occupationName, all hold strings read through one shared adapter. fromJson
 * skips unknown keys, stores each known value and clears the matching mask bit. A full set of keys
 * goes straight to the constructor. Otherwise a cached reflective defaults constructor receives
 * the mask and leaves the missing fields as empty strings. toJson writes the three keys in
 * declaration order.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier", "SetterBackingFieldAssignment")
class CategoryOccupationItemBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryOccupationItemBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryPath", "occupationId",
      "occupationName")

  /**
   * One adapter serves all three fields, because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryPath")

  @Volatile
  private var constructorRef: Constructor<CategoryOccupationItemBean>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CategoryOccupationItemBean").append(')')
  }

  override fun fromJson(reader: JsonReader): CategoryOccupationItemBean {
    var categoryPath: String? = null
    var occupationId: String? = null
    var occupationName: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // categoryPath
          categoryPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryPath",
              "categoryPath", reader)
          // Bits 0, 1 and 2 stand for categoryPath, occupationId and occupationName in constructor
          // order, and a repeated key clears the same bit again, so its last value wins.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // occupationId
          occupationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occupationId",
              "occupationId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // occupationName
          occupationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occupationName",
              "occupationName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, which keeps
          // the loop aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with reflection-default values were present.
      return CategoryOccupationItemBean(
        categoryPath = categoryPath as String,
        occupationId = occupationId as String,
        occupationName = occupationName as String
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CategoryOccupationItemBean> = this.constructorRef ?:
        CategoryOccupationItemBean::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, if only occupationName is present the mask is 0xfffffffb, so the first two
    // parameters default to empty strings. The nulls passed for them only fill their slots, and
    // the last null fills the marker slot.
    return localConstructor.newInstance(
      categoryPath,
      occupationId,
      occupationName,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoryOccupationItemBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryPath")
    stringAdapter.toJson(writer, value.categoryPath)
    writer.name("occupationId")
    stringAdapter.toJson(writer, value.occupationId)
    writer.name("occupationName")
    stringAdapter.toJson(writer, value.occupationName)
    writer.endObject()
  }
}
