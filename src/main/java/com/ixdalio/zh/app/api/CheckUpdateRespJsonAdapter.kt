/*
 * Moshi adapter that turns JSON into CheckUpdateResp and back. fromJson reads "data", "message"
 * and "status", skips any other key, and then builds the object through a constructor. Message and
 * status are not constructor parameters, so they are assigned afterwards and keep their inherited
 * values when the keys are absent. toJson always writes all three keys.
 */
package com.ixdalio.zh.app.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckUpdateRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckUpdateResp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<VersionModel> =
        moshi.adapter<VersionModel>(VersionModel::class.java, emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "status")

    /**
     * Synthetic constructor looked up on first use and then cached; it is volatile so a lookup
     * made on one thread is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CheckUpdateResp>? = null

    override fun fromJson(reader: JsonReader): CheckUpdateResp {
        reader.beginObject()
        var loadData: VersionModel? = null
        var loadMessage: String? = null
        var loadStatus: Int? = null
        // All bits start set; clearing bit 0 records that "data" was present, so a read that
        // includes it leaves -2.
        var maskData = -1
        @Suppress("NullAssertions")
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default value.
                    loadData = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    maskData = maskData and (1.inv())
                }
                1 -> loadMessage = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader
                )
                2 -> loadStatus = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localData: CheckUpdateResp = if (maskData == -2) {
            @Suppress("UNCHECKED_CAST")
            CheckUpdateResp(data = loadData as VersionModel)
        } else {
            // Without "data" the mask stays -1, and this constructor receives a null VersionModel
            // plus the mask, so Kotlin fills in the default VersionModel(); for example,
            // {"status":1} yields default data with status 1.
            val constructor = constructorRef ?: CheckUpdateResp::class.java.getDeclaredConstructor(
                VersionModel::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                loadData,
                maskData,
                null
            )
        }
        return localData.also {
            it.message = loadMessage ?: it.message
            it.status = loadStatus ?: it.status
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckUpdateResp?) {
        // Null values are rejected here; nullable output needs nullSafe().
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, v.data)
        writer.name("message")
        messageAdapter.toJson(writer, v.message)
        writer.name("status")
        statusAdapter.toJson(writer, v.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CheckUpdateResp)"
    }
}
