/*
 * Reads and writes HotJobListResp as JSON with Moshi. fromJson walks the object's names through
 * the options table and hands each value to that field's adapter. A bit mask records whether
 * "data" arrived, which decides between calling the constructor directly and using the defaults
 * constructor. message and status are copied onto the inherited properties last. toJson always
 * writes all three fields in a fixed order.
 */
package com.ixdalio.zh.job.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class HotJobListRespJsonAdapter(moshi: Moshi): JsonAdapter<HotJobListResp>() {
    /**
     * The order of these names fixes what selectName returns below: 0 for data, 1 for message, 2
     * for status, and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<BasePage<JobBean>> =
        moshi.adapter(Types.newParameterizedType(BasePage::class.java, JobBean::class.java), emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    /**
     * Holds the defaults constructor after its first reflective lookup, so later parses skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<HotJobListResp>? = null

    override fun fromJson(reader: JsonReader): HotJobListResp {
        var data_: BasePage<JobBean>? = null
        var message_: String? = null
        var status_: Int? = null

        // A cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = dataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("data_", "data", reader)
                    // Clearing bit 0 records that data was read; message and status are not
                    // constructor parameters, so they have no bit.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> message_ = messageAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("message", "message", reader)
                2 -> status_ = statusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<HotJobListResp>
        // Example: when data is present, mask0 goes from -1 to -2, which matches this constant;
        // when data is absent it stays -1 and the else branch runs.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val data__ = data_ as BasePage<JobBean>
            HotJobListResp(data__)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            localConstructor = this.constructorRef ?:
            HotJobListResp::class.java.getDeclaredConstructor(BasePage::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With bit 0 still set, the constructor ignores the null data_ and uses the default
            // BasePage(); the trailing null fills the marker parameter.
            localConstructor.newInstance(
                data_,
                mask0,
                null
            )
        }.apply {
            // These properties come from BaseResp rather than the constructor, so they are
            // assigned afterwards, keeping the object's own values when the JSON omitted them.
            this.message = message_ ?: this.message
            this.status = status_ ?: this.status
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HotJobListResp?) {
        // A null value is rejected here; callers that need to write null must wrap this adapter
        // with nullSafe().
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

    override fun toString() = "GeneratedJsonAdapter(HotJobListResp)"
}
