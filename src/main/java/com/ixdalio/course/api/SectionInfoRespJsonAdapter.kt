/*
 * Converts SectionInfoResp to and from JSON using Moshi's reader and writer. fromJson reads
 * "data", "message" and "status" in any order and skips unknown keys. It builds the object either
 * directly or through a cached reflective constructor that fills in defaults. It then copies
 * message and status onto the result. toJson always writes all three keys.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionInfoRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SectionInfoResp>() {
    /**
     * The index of each name here is the branch number matched in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "status")


    /**
     * Lazily looked up on the first input that lacks "data", then reused by every thread through
     * this volatile field.
     */
    @Volatile
    private var constructorRef: Constructor<SectionInfoResp>? = null

    override fun fromJson(reader: JsonReader): SectionInfoResp {
        var result: SectionInfoResp
        var localConstructor: Constructor<SectionInfoResp>? = constructorRef

        reader.beginObject()
        // Every bit starts set, meaning "use the default"; bit 0 stands for the data parameter.
        var _mask0 = -1
        var data_: String? = null
        var message_: String? = null
        var status_: Int? = null
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    data_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)

                    // Clearing bit 0 records that data was supplied, so the mask becomes
                    // 0xfffffffe.
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> message_ = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("message", "message", reader)

                2 -> status_ = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when "data" was read, so every defaulted parameter has a value and no
        // defaults are needed.
        if (_mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val data__ = data_ as String


            result = SectionInfoResp(
                    data = data__
            )
        } else {
            // Reached when "data" is absent, so the mask stays -1 with bit 0 set and the
            // constructor must put in the default empty string.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor = SectionInfoResp::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            }
            // The mask tells the default-argument constructor which parameters to replace with
            // their defaults; the trailing null fills the marker slot.
            result = localConstructor.newInstance(

                    data_,


                    _mask0,
                    null
            )
        }
        // message and status are not constructor parameters, so they are set after construction; a
        // missing key keeps the value the new object already holds.
        result.message = message_ ?: result.message
        result.status = status_ ?: result.status
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SectionInfoResp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SectionInfoResp").append(')')
    }
}
