/*
 * Converts JoinCourse to and from a JSON object with the keys buttonText, description, projectId
 * and weChat. fromJson reads each known key into a local and clears that field's bit in a mask. It
 * then builds the object through the primary constructor, or through Kotlin's default-arguments
 * constructor so that missing fields fall back to their declared defaults. toJson always writes
 * all four keys.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JoinCourseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinCourse>() {
    /**
     * The option indexes 0 to 3 must match the branches in fromJson, so the order of these names
     * matters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buttonText",
        "description", "projectId", "weChat")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * Volatile so that a constructor looked up on one thread is visible to the others; concurrent
     * first calls may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<JoinCourse>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("JoinCourse").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinCourse = reader.run {
        var id: String? = null
        var name: String? = null
        var projectId: String? = null
        var weChat: String? = null
        // The mask starts with all bits set, and each key that is read clears its own bit. Bits
        // still set tell the defaults constructor which parameters to fill with their defaults.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("id",
                        "buttonText", this)
                    // Clears bit 0, which stands for id.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name",
                        "description", this)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    projectId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("projectId",
                        "projectId", this)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    weChat = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("weChat",
                        "weChat", this)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // With all four keys present, bits 0 to 3 are cleared, leaving 0xfffffff0. If only
        // projectId and weChat appear, the mask is 0xfffffff3, and bits 0 and 1 make id and name
        // default to empty.
        if (mask0 == 0xfffffff0.toInt()) {
            return JoinCourse(
                id = id as String,
                name = name as String,
                projectId = projectId as String,
                weChat = weChat as String)
        } else {
            val localConstructor: Constructor<JoinCourse> = this@JoinCourseJsonAdapter.constructorRef ?:
            JoinCourse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this@JoinCourseJsonAdapter.constructorRef = it
            }
            // Absent fields pass null here, but their set mask bits make the constructor use their
            // defaults instead. The trailing null fills the marker parameter.
            return localConstructor.newInstance(id, name, projectId, weChat, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: JoinCourse?) {
        writer.run {
            if (value == null) {
                // A null JoinCourse is rejected rather than written as JSON null.
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            beginObject()
            // The keys are written in a fixed order, and empty strings are written as they are,
            // not omitted.
            name("buttonText")
            stringAdapter.toJson(this, value.id)
            name("description")
            stringAdapter.toJson(this, value.name)
            name("projectId")
            stringAdapter.toJson(this, value.projectId)
            name("weChat")
            stringAdapter.toJson(this, value.weChat)
            endObject()
        }
    }
}
