/*
 * Moshi adapter that converts OrderCourseModel to and from a JSON object with five keys. fromJson
 * accepts the keys in any order. One String adapter serves the four text fields, a Double adapter
 * serves price, and unknown keys are skipped. Each key it reads clears one bit in mask0. When all
 * five keys are present the public constructor is called directly; otherwise the cached Kotlin
 * defaults constructor takes the mask and fills in the missing fields. toJson always writes all
 * five keys.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderCourseModelJsonAdapter(moshi: Moshi) : JsonAdapter<OrderCourseModel>() {
    /**
     * Option indexes 0 to 4 match the when branches below and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("course_id", "goods_name",
            "goods_type", "image_url", "price")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "courseId")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "coursePrice")

    @Volatile
    private var constructorRef: Constructor<OrderCourseModel>? = null

    override fun fromJson(reader: JsonReader): OrderCourseModel {
        var courseId: String? = null
        var courseName: String? = null
        var courseType: String? = null
        var courseImage: String? = null
        // coursePrice starts at 0.0, not null, but the mask decides whether the default is
        // applied, not this value.
        var coursePrice: Double? = 0.0
        reader.beginObject()
        // The low five bits track keys not yet read, in option order: bit 0 is course_id and bit 4
        // is price.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for any key throws through Util.unexpectedNull, which names
                    // both the property and the JSON key.
                    courseId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("courseId", "course_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    courseName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("courseName", "goods_name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    courseType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("courseType", "goods_type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    courseImage = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("courseImage", "image_url", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    coursePrice = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("coursePrice", "price", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was read. For
        // example, if only course_id and price arrive, mask0 is 0xffffffee, and the defaults
        // constructor fills goods_name, goods_type and image_url with empty strings.
        return if (mask0 == 0xffffffe0.toInt()) {
            OrderCourseModel(
                    courseId = courseId as String,
                    courseName = courseName as String,
                    courseType = courseType as String,
                    courseImage = courseImage as String,
                    coursePrice = coursePrice!!
            )
        } else {
            // This signature is the five fields, the int mask and the marker type; the lookup is
            // cached in the volatile constructorRef.
            val localConstructor: Constructor<OrderCourseModel> =
                    constructorRef ?: OrderCourseModel::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter, and the mask picks which passed values
            // are replaced by defaults.
            localConstructor.newInstance(
                    courseId,
                    courseName,
                    courseType,
                    courseImage,
                    coursePrice,
                    mask0,
                    null
            )
        }
    }

    /**
     * Fields are written in option order, including empty-string and zero defaults.
     */
    override fun toJson(writer: JsonWriter, value_: OrderCourseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course_id")
        stringAdapter.toJson(writer, value_.courseId)
        writer.name("goods_name")
        stringAdapter.toJson(writer, value_.courseName)
        writer.name("goods_type")
        stringAdapter.toJson(writer, value_.courseType)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.courseImage)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.coursePrice)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OrderCourseModel").append(')')
    }
}
