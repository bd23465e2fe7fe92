/*
 * Reads and writes LatestReportResp as JSON for Moshi, using the "data", "message" and "status"
 * keys and skipping any other name. fromJson gathers values into locals and keeps a bit mask of
 * which constructor parameters were seen. It then calls either the plain constructor or the
 * reflective defaults constructor, and copies message and status onto the built object afterwards.
 * The reflective constructor is looked up once and cached in constructorRef.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatestReportRespJsonAdapter(moshi: Moshi) : JsonAdapter<LatestReportResp>() {
    /**
     * The order of these names sets the indexes selectName returns, which the when branches in
     * fromJson match as 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<ReportListItemBean> =
            moshi.adapter(ReportListItemBean::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<LatestReportResp>? = null

    override fun fromJson(reader: JsonReader): LatestReportResp {
        var data_: ReportListItemBean? = null
        var message: String? = null
        var status: Int? = null
        // All bits start set; clearing bit 0 records that "data" was read, and any bit still set
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    // Clears bit 0: -1 and 0xfffffffe gives 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when "data" was read, so data_!! cannot fail on this
        // branch.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            LatestReportResp(
                    data_!!
            )
        } else {
            // When "data" is absent the mask stays -1, and the synthetic constructor taking data,
            // mask and marker substitutes the default ReportListItemBean(), so the null data_ is
            // ignored.
            val localConstructor: Constructor<LatestReportResp> = constructorRef ?:
            LatestReportResp::class.java.getDeclaredConstructor(ReportListItemBean::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    data_,
                    mask0,
                    null
            )
        }
        // message and status are not constructor parameters; a missing key leaves the value the
        // new instance already holds.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value_: LatestReportResp?) {
        // A null value is refused, so callers that need null output must wrap this adapter with
        // nullSafe().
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

    /**
     * Capacity 38 is the exact length of "GeneratedJsonAdapter(LatestReportResp)": 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LatestReportResp").append(')')
    }
}
