/*
 * Converts UserLabel to and from a JSON object with three string fields using Moshi. fromJson
 * reads the fields in any order and records which ones appeared in a bit mask. That mask picks
 * either the direct constructor or the reflective defaults constructor. toJson always writes all
 * three fields in a fixed order.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLabelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserLabel>() {
    /**
     * selectName returns indexes in this order: 0 is labelId, 1 is labelName and 2 is labelType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("labelId", "labelName",
            "labelType")

    /**
     * One String adapter serves all three fields; the field name passed here is only used in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "labelId")

    /**
     * Looked up on the first incomplete object and reused after that; it is volatile so other
     * threads see the cached value.
     */
    @Volatile
    private var cachedConstructor: Constructor<UserLabel>? = null

    override fun fromJson(reader: JsonReader): UserLabel {
        var labelId: String? = null
        var labelName: String? = null
        var labelType: String? = null
        // Starts with every bit set, and each field read clears its own bit, so any bit still set
        // marks a parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws at once instead of being treated as a missing
                    // field.
                    labelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelId", "labelId",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    labelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelName",
                            "labelName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    labelType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelType",
                            "labelType", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so all three fields were present; a
        // duplicate field just overwrites its variable and clears the same bit again.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserLabel(
                    labelId = labelId as String,
                    labelName = labelName as String,
                    labelType = labelType as String
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserLabel> = this.cachedConstructor ?:
                UserLabel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
            // The mask tells the defaults constructor which parameters to take from their declared
            // defaults. For example, a missing labelName leaves mask0 at 0xfffffffa, so only bit 1
            // is set and only labelName is defaulted, with its null argument ignored.
            return localConstructor.newInstance(
                    labelId,
                    labelName,
                    labelType,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserLabel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("labelId")
        stringAdapter.toJson(writer, value.labelId)
        writer.name("labelName")
        stringAdapter.toJson(writer, value.labelName)
        writer.name("labelType")
        stringAdapter.toJson(writer, value.labelType)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("UserLabel")
                .append(')').toString()
    }
}
