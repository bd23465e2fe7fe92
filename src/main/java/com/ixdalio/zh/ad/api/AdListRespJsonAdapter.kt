/*
 * Converts AdListResp to and from JSON objects with the keys data, message and status. fromJson
 * reads keys in any order into locals and records in a bitmask whether data was seen. It then
 * builds the object with the plain constructor, or with a cached defaults constructor found by
 * reflection when data is missing. message and status are not constructor parameters, so they are
 * assigned after construction. toJson writes all three keys in a fixed order.
 */
package com.ixdalio.zh.ad.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [AdListResp].
 */
internal class AdListRespJsonAdapter(moshi: Moshi) : JsonAdapter<AdListResp>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 for data, 1 for message, 2
     * for status, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<List<AdModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AdModel::class.java), emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<AdListResp>? = null

    /**
     * A capacity of 32 is the exact length of GeneratedJsonAdapter(AdListResp).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AdListResp").append(')')
    }

    override fun fromJson(reader: JsonReader): AdListResp {
        var data_: List<AdModel>? = null
        var message: String? = null
        var status: Int? = null
        // A set bit marks a constructor parameter still missing; -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    data_ = dataAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("data_", "data", reader)

                    mask0 = mask0 and (0x1.inv())
                }
                1 -> message = messageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)

                2 -> status = statusAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe has only bit 0 cleared, which happens exactly when data was read, so data_ is
        // non-null here.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdListResp(
                data = data_!!
            ).apply {
                // A key absent from the JSON leaves the property's existing value in place.
                this.message = message ?: this.message
                this.status = status ?: this.status
            }
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<AdListResp> = this.constructorRef ?:
                AdListResp::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 with bit 0 still set, for example -1 when data never appeared, makes this
        // constructor use the default empty list.
        return localConstructor.newInstance(
                data_,
                mask0,
                null
        ).apply {
            this.message = message ?: this.message
            this.status = status ?: this.status
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdListResp?) {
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
