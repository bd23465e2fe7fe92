/*
 * Converts AdModel to and from JSON objects with its seven snake_case keys. fromJson reads keys in
 * any order, skips unknown ones, and clears one mask bit for each field it finds. If all seven
 * were found, it calls the primary constructor. Otherwise it calls a defaults constructor, found
 * once by reflection and then cached, and passes the mask so that missing fields get their
 * defaults. toJson writes every field in declaration order.
 */
package com.ixdalio.zh.ad.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [AdModel].
 */
internal class AdModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdModel>() {
    /**
     * selectName returns indices 0 to 6 in this order, and index i maps to mask bit 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("business_data", "id",
            "image_url", "location", "title", "type", "url")

    /**
     * One String adapter serves all seven fields; the name given is only that of businessData.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "businessData")

    /**
     * Cached after the first reflective lookup; concurrent first calls may each do the lookup, and
     * the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<AdModel>? = null

    /**
     * 29 is the exact length of GeneratedJsonAdapter(AdModel).
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AdModel").append(')') }

    override fun fromJson(reader: JsonReader): AdModel {
        var businessData: String? = null
        var id: String? = null
        var imageUrl: String? = null
        var location: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null
        // Starts with every bit set; bit i is cleared when the field at option index i is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws rather than using the empty default.
                    businessData = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("businessData", "business_data", reader)

                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)

                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("imageUrl", "image_url", reader)

                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    location = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("location", "location", reader)

                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)

                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)

                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)

                    mask0 = mask0 and (0x40.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects, so parsing
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has the low seven bits cleared, so this branch runs only when every field was
        // present, and none of the !! below can fail.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdModel(
                    businessData = businessData!!,
                    id = id!!,
                    imageUrl = imageUrl!!,
                    location = location!!,
                    title = title!!,
                    type = type!!,
                    url = url!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<AdModel> = this.constructorRef ?:
                AdModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // Example: with only id and url present, mask0 is -1 with 0x2 and 0x40 cleared, which is
        // 0xffffffbd, so the constructor fills the other five fields with empty strings; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
                businessData,
                id,
                imageUrl,
                location,
                title,
                type,
                url,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, empty strings included, so the output always carries all seven
        // keys.
        writer.beginObject()
        writer.name("business_data")
        stringAdapter.toJson(writer, value_.businessData)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
