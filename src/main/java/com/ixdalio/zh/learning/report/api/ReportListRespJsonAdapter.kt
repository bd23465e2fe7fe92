/*
 * Reads and writes ReportListResp with Moshi. Only data is a constructor parameter, so its
 * presence alone picks between the direct constructor and the reflective defaults constructor
 * cached in constructorRef. message and status are read separately and assigned onto the built
 * object afterwards. toJson writes all three keys.
 */
package com.ixdalio.zh.learning.report.api

import com.ixdalio.network.BasePage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReportListRespJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReportListResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<BasePage<ReportListItemBean>> =
            moshi.adapter(Types.newParameterizedType(BasePage::class.java, ReportListItemBean::class.java), emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    
    @Volatile
    private var constructorRef: Constructor<ReportListResp>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ReportListResp").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportListResp {
        // Only bit 0 is used, for data; message and status never touch the mask.
        var mask0 = -1
        var data_: BasePage<ReportListItemBean>? = null
        var message: String? = null
        // Null here means the key was absent, because a JSON null throws; the apply block below
        // relies on this.
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                        reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
            }
        }
        reader.endObject()
        val result: ReportListResp
        // 0xfffffffe means bit 0 was cleared, so data was read; otherwise data_ is null and the
        // defaults constructor substitutes BasePage<ReportListItemBean>().
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = ReportListResp(
                data = data_!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
            ReportListResp::class.java.getDeclaredConstructor(BasePage::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are data_, the mask and a null marker; the constructor is looked up once
            // and then reused.
            result = localConstructor.newInstance(data_, mask0, null)
        }
        // Runs after construction because message and status are not constructor parameters; an
        // absent key leaves the new object's existing value.
        result.apply {
            this.message = message ?: this.message
            this.status = status ?: this.status
        }
        return result
    }

    /**
     * A null response throws; otherwise data, message and status are written, the last two from
     * properties inherited from BaseResp.
     */
    override fun toJson(writer: JsonWriter, value_: ReportListResp?) {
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
