/*
 * Converts TeacherBean to and from JSON using Moshi. fromJson matches each of five known keys to a
 * local variable, skips unknown keys and rejects explicit nulls. It records each key it finds by
 * clearing one bit of a mask. When all five were read, it calls the constructor directly.
 * Otherwise it passes the mask to a cached reflective default-argument constructor, so missing
 * fields become empty strings. toJson writes all five keys in a fixed order.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeacherBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeacherBean>() {
    /**
     * Option index 0 to 4 selects the when branch and the mask bit for that field, in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isShow", "teacherDes",
            "teacherId", "teacherName", "teacherUrl")


    /**
     * One string adapter serves all five fields, because each of them is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "isShow")


    /**
     * Cached after the first input that lacks a field, and shared across threads.
     */
    @Volatile
    private var constructorRef: Constructor<TeacherBean>? = null

    override fun fromJson(reader: JsonReader): TeacherBean {
        var result: TeacherBean
        var localConstructor: Constructor<TeacherBean>? = constructorRef

        reader.beginObject()
        // Bits 0 to 4 map to isShow, teacherDes, teacherId, teacherName and teacherUrl; a set bit
        // means "use the default".
        var _mask0 = -1
        var isShow_: String? = null
        var teacherDes_: String? = null
        var teacherId_: String? = null
        var teacherName_: String? = null
        var teacherUrl_: String? = null
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                0 -> {
                    isShow_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow",
                            "isShow", reader)

                    // Each branch clears its own bit: 0xfffffffe, 0xfffffffd, 0xfffffffb,
                    // 0xfffffff7 and 0xffffffef clear bits 0 to 4 in turn.
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    teacherDes_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("teacherDes", "teacherDes", reader)

                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    teacherId_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("teacherId", "teacherId", reader)

                    _mask0 = _mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    teacherName_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("teacherName", "teacherName", reader)

                    _mask0 = _mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    teacherUrl_ = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("teacherUrl", "teacherUrl", reader)

                    _mask0 = _mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five bits are cleared only when every key was present, which gives 0xffffffe0; then
        // each local holds a non-null string and the casts hold.
        if (_mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val isShow__ = isShow_ as String
            val teacherDes__ = teacherDes_ as String
            val teacherId__ = teacherId_ as String
            val teacherName__ = teacherName_ as String
            val teacherUrl__ = teacherUrl_ as String


            result = TeacherBean(
                    isShow = isShow__,
                    teacherDes = teacherDes__,
                    teacherId = teacherId__,
                    teacherName = teacherName__,
                    teacherUrl = teacherUrl__
            )
        } else {
            // For example, with only teacherId and teacherName present the mask is 0xfffffff3, so
            // bits 0, 1 and 4 stay set and those three fields take their defaults.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor = TeacherBean::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            }
            // Null locals are passed for absent fields; their set mask bits make the constructor
            // ignore them and use the defaults. The final null fills the marker parameter.
            result = localConstructor.newInstance(

                    isShow_,
                    teacherDes_,
                    teacherId_,
                    teacherName_,
                    teacherUrl_,
                    _mask0,
                    null
            )
        }

        return result
    }

    /**
     * Null input throws instead of writing JSON null; a nullable value needs the adapter wrapped
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: TeacherBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isShow")
        stringAdapter.toJson(writer, value_.isShow)
        writer.name("teacherDes")
        stringAdapter.toJson(writer, value_.teacherDes)
        writer.name("teacherId")
        stringAdapter.toJson(writer, value_.teacherId)
        writer.name("teacherName")
        stringAdapter.toJson(writer, value_.teacherName)
        writer.name("teacherUrl")
        stringAdapter.toJson(writer, value_.teacherUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TeacherBean").append(')')
    }
}
