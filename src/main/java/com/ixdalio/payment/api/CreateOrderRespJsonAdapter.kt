/*
 * Moshi adapter that reads and writes CreateOrderResp as a JSON object with "data", "message" and
 * "status" keys. fromJson reads each known key through its own delegate adapter and skips unknown
 * keys. A bitmask records whether "data" was seen, so the constructor default can be used when it
 * was not. message and status are not constructor parameters, so they are assigned after the
 * object is built, and a missing key keeps the value the instance already has.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateOrderRespJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderResp>() {
    /**
     * Option indexes 0, 1 and 2 match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<OrderInfoModel> =
            moshi.adapter(OrderInfoModel::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<CreateOrderResp>? = null

    override fun fromJson(reader: JsonReader): CreateOrderResp {
        var data: OrderInfoModel? = null
        var message: String? = null
        var status: Int? = null
        reader.beginObject()
        // Bit 0 stays set while "data" has not been read, telling the defaults constructor to use
        // OrderInfoModel().
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any known key throws through Util.unexpectedNull
                    // instead of falling back to a default.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> message = messageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "data" was read, mask0 is 0xfffffffe and the plain constructor is called; otherwise
        // the Kotlin defaults constructor receives the mask and builds the empty OrderInfoModel
        // itself.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            CreateOrderResp(data as OrderInfoModel)
        } else {
            // The reflective lookup is cached in the volatile constructorRef; two first calls at
            // once may both look it up, and either result works.
            val localConstructor: Constructor<CreateOrderResp> =
                constructorRef ?: CreateOrderResp::class.java.getDeclaredConstructor(OrderInfoModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            localConstructor.newInstance(data, mask0, null)
        }.apply {
            // A missing message or status key leaves the value that BaseResp set at construction.
            this.message = message ?: this.message
            this.status = status?.toInt() ?: this.status
        }
        return result
    }

    /**
     * All three keys are written every time, even when a value equals its default.
     */
    override fun toJson(writer: JsonWriter, value_: CreateOrderResp?) {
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

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CreateOrderResp").append(')')
    }
}
