/*
 * Reads and writes AreaListResp as a JSON object with the keys data, message and status. fromJson
 * stores each known key in a local and uses a bit mask to record whether data was present. It then
 * builds the object with either the one-argument constructor or a reflective defaults constructor,
 * and finally assigns message and status onto the result. toJson writes the three keys back in a
 * fixed order. The three nested adapters are created once from the Moshi instance and reused on
 * every call.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AreaListRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AreaListResp>() {
    /**
     * selectName returns each name's index in this list, so 0 is data, 1 is message and 2 is
     * status; reordering these names would break the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val dataAdapter: JsonAdapter<List<AreaInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AreaInfo::class.java), emptySet(), "data")

    private val messageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val statusAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"AreaListResp"})"

    /**
     * The defaults constructor is looked up by reflection the first time it is needed and then
     * cached; volatile lets other threads see the cached value, and a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AreaListResp>? = null

    override fun fromJson(reader: JsonReader): AreaListResp {
        reader.beginObject()

        var data: List<AreaInfo>? = null
        var message: String? = null
        var status: Int? = null
        // All bits start set, and a set bit means the parameter takes its default; only bit 0
        // (data) is ever cleared here.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only a missing key gets the default.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )

                    mask0 = mask0 and 1.inv()
                }
                1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "message", reader
                )

                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status", "status", reader
                )

            }
        }
        reader.endObject()
        // Only when "data" was read can the primary constructor be used; otherwise its default applies
        val result = if (mask0 == 0xfffffffe.toInt()) {
            AreaListResp(data as List<AreaInfo>)
        } else {
            // Example: {"status":1} leaves mask0 at -1, so data is passed as null with bit 0 set,
            // and the constructor fills in the declared default for data.
            val localConstructor: Constructor<AreaListResp> =
                this.constructorRef ?: AreaListResp::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
        // A key absent from the JSON keeps whatever value the newly constructed object already
        // holds.
        result.message = message ?: result.message
        result.status = status ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AreaListResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three keys are always written, even when their values came from defaults.
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
