/*
 * Converts CategoryOccupationBean to and from a JSON object with the keys id, name and
 * occupationList. fromJson reads each known key into a local variable, with one string adapter
 * serving both id and name. Each key that arrives clears its own bit in a mask. After the object
 * ends, the mask decides between the plain constructor and a cached reflective constructor that
 * fills in defaults for the missing keys. toJson always writes all three keys.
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
class CategoryOccupationBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryOccupationBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "occupationList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listAdapter: JsonAdapter<List<CategoryOccupationItemBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryOccupationItemBean::class.java),
      emptySet(), "occupationList")

  /**
   * The constructor is cached after the first lookup, and threads racing on the first call may
   * each look it up, which only repeats the same reflection.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryOccupationBean>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CategoryOccupationBean").append(')')
  }

  override fun fromJson(reader: JsonReader): CategoryOccupationBean {
    var id: String? = null
    var name: String? = null
    var occupationList: List<CategoryOccupationItemBean>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // occupationList
          occupationList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occupationList",
              "occupationList", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each key clears one bit (id clears bit 0, name bit 1, occupationList bit 2), so when all
    // three are present the mask is 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with reflection-default values were present.
      return CategoryOccupationBean(
        id = id as String,
        name = name as String,
        occupationList = occupationList as List<CategoryOccupationItemBean>
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CategoryOccupationBean> = this.constructorRef ?:
        CategoryOccupationBean::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    // Bits still set in the mask mark parameters that take their defaults. For example, if only id
    // and occupationList are present the mask is 0xfffffffa, bit 1 stays set, and name becomes an
    // empty string.
    return localConstructor.newInstance(
      id,
      name,
      occupationList,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: CategoryOccupationBean?) {
    // Null input throws, so a caller that needs to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("occupationList")
    listAdapter.toJson(writer, value.occupationList)
    writer.endObject()
  }
}
