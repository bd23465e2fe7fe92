/*
 * Moshi adapter between JSON and VersionModel. fromJson reads the five known keys, skips any
 * others, and tracks which keys were seen in a bit mask. When all five are present it calls the
 * primary constructor; otherwise it calls the cached synthetic default constructor so Kotlin
 * supplies defaults for the missing fields. toJson writes every field in a fixed order.
 */
package com.ixdalio.zh.app.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("build", "description", "downUrl", "minBuild", "versionName")

    /**
     * One Int adapter serves both build and minBuild, and the String adapter below serves all
     * three text fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "build")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<VersionModel>? = null

    override fun fromJson(reader: JsonReader): VersionModel {
        // The ints start at 0 only so they can be passed as primitives; whether a value came from
        // JSON is decided by the mask, not by these values.
        var build = 0
        var description: String? = null
        var downUrl: String? = null
        var minBuild = 0
        var versionName: String? = null
        // Bits 0 to 4 stand for build, description, downUrl, minBuild and versionName in that
        // order, and each key found clears its bit.
        var mask = -1
        @Suppress("NullAssertions")
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    build = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build", "build", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    downUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downUrl", "downUrl", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    minBuild = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minBuild", "minBuild", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionName", "versionName", reader)
                    mask = mask and (16.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all five bits are cleared, the mask is -1 with the low five bits zero, which is
        // -32; then every string is non-null and the casts succeed.
        if (mask == -32) {
            @Suppress("UNCHECKED_CAST")
            return VersionModel(build, description as String, downUrl as String, minBuild, versionName as String)
        }
        // Missing keys leave their bits set: without downUrl the mask is -28 (bit 2, value 4,
        // still set), and the constructor then uses "" for downUrl even though null is passed.
        val constructor = constructorRef ?: VersionModel::class.java.getDeclaredConstructor(
            Integer.TYPE,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(
            build,
            description,
            downUrl,
            minBuild,
            versionName,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: VersionModel?) {
        // A null value throws; nullable output needs nullSafe().
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("build")
        intAdapter.toJson(writer, v.build)
        writer.name("description")
        stringAdapter.toJson(writer, v.description)
        writer.name("downUrl")
        stringAdapter.toJson(writer, v.downUrl)
        writer.name("minBuild")
        intAdapter.toJson(writer, v.minBuild)
        writer.name("versionName")
        stringAdapter.toJson(writer, v.versionName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VersionModel)"
    }
}
