/*
 * Converts OccupationBean to and from a JSON object with five keys: id, introduction, name,
 * overviewUrl and pictureUrl. fromJson matches each key by its position in options, decodes its
 * value with the shared int or string adapter, and records in a bit mask which keys it saw. When
 * all five are present it calls the primary constructor; otherwise it hands the mask to a
 * reflective constructor cached in constructorRef, so missing properties take their defaults.
 * toJson always writes all five keys in the same order.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OccupationBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OccupationBean>() {

    /**
     * The position of each name here must match the when branches in fromJson, from 0 for id to 4
     * for pictureUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "introduction", "name",
            "overviewUrl", "pictureUrl")

    /**
     * The last argument is only the field name used in error messages; stringAdapter serves all
     * four string properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "introduction")

    @Volatile
    private var constructorRef: Constructor<OccupationBean>? = null

    override fun fromJson(reader: JsonReader): OccupationBean {
        // The 0 only fills the primitive int slot when id is absent; the mask tells the
        // constructor to ignore it.
        var id: Int? = 0
        var introduction: String? = null
        var name: String? = null
        var overviewUrl: String? = null
        var pictureUrl: String? = null
        // Each cleared bit marks a property that was read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only an
                    // absent key gets the default.
                    id = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    introduction = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("introduction", "introduction", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    overviewUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("overviewUrl", "overviewUrl", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    pictureUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // selectName returns -1 for names not in options, so unknown keys and their
                    // whole values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties present: call the primary constructor directly
        if (mask0 == -32) {
            // -32 is -1 with bits 1, 2, 4, 8 and 16 all cleared, so every variable holds a read
            // value and the casts cannot fail.
            return OccupationBean(
                    id as Int,
                    introduction as String,
                    name as String,
                    overviewUrl as String,
                    pictureUrl as String
            )
        }
        // Otherwise use the synthetic defaults constructor so missing properties get their defaults
        val localConstructor: Constructor<OccupationBean> = this.constructorRef
                ?: OccupationBean::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // With only id and name present, mask0 = -1 & ~1 & ~4 = -6, so introduction, overviewUrl
        // and pictureUrl take their defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(id, introduction, name, overviewUrl, pictureUrl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: OccupationBean?) {
        // Writing rejects a null bean; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("introduction")
        stringAdapter.toJson(writer, value.introduction)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("overviewUrl")
        stringAdapter.toJson(writer, value.overviewUrl)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OccupationBean)"
}
