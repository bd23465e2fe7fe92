/*
 * Converts UserResp to and from JSON using Moshi, mapping the field "data" to userInfo. Only
 * userInfo is a constructor parameter, and a one-bit mask picks the direct or the reflective
 * defaults constructor. message and status are assigned to the built object afterwards. toJson
 * always writes all three fields.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserResp>() {
    /**
     * Index 0 is the JSON name "data", which maps to userInfo; 1 is message and 2 is status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

    private val userInfoAdapter: JsonAdapter<UserInfoModel> = moshi.adapter(UserInfoModel::class.java,
            emptySet(), "userInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "status")

    @Volatile
    private var cachedConstructor: Constructor<UserResp>? = null

    override fun fromJson(reader: JsonReader): UserResp {
        var userInfo: UserInfoModel? = null
        var message: String? = null
        var status: Int? = null
        // Only bit 0 is used, for userInfo; message and status are not constructor parameters, so
        // the mask does not track them.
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
                    userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo", "data",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null here throws instead of keeping the object's own message; the
                    // same holds for status.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                            reader)
                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffffe only when "data" was read, so userInfo can be passed directly.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UserResp(
                    userInfo = userInfo as UserInfoModel
                    ).also {
                // When a field is absent, the value the constructed object already holds is kept.
                it.message = message ?: it.message
                it.status = status ?: it.status
            }

        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserResp> = this.cachedConstructor ?:
                UserResp::class.java.getDeclaredConstructor(UserInfoModel::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // When "data" is missing, mask0 stays -1, so the defaults constructor builds userInfo
            // from its default and ignores the null passed for it.
            return localConstructor.newInstance(
                    userInfo,
                    mask0,
                    null
            ).also {
                it.message = message ?: it.message
                it.status = status ?: it.status
            }

        }
    }

    override fun toJson(writer: JsonWriter, value: UserResp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        userInfoAdapter.toJson(writer, value.userInfo)
        writer.name("message")
        // message and status are written from the object even if the JSON never set them.
        stringAdapter.toJson(writer, value.message)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("UserResp")
                .append(')').toString()
    }
}
