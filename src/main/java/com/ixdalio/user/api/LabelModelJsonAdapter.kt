/*
 * Converts LabelModel to and from a JSON object with seven keys, several of which differ from the
 * property names. fromJson reads each known key into a nullable local and clears one bit of a mask
 * for every key it finds. At the end it uses the plain constructor when all seven keys were seen,
 * or a cached reflective defaults constructor otherwise. toJson writes all seven keys in the same
 * order as the options list. One string adapter serves all six String properties, and a separate
 * adapter handles the Long createTime.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabelModel>() {
    /**
     * Position in this list is the selectName index: 0 maps to backgroundImageUrl and so on up to
     * 6 for labelType, and each index owns mask bit 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fullBackroundImageUrl","backroundWord","createTime","labelId","labelName","labelNo","labelType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "backgroundImageUrl")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"LabelModel"})"

    /**
     * The reflective constructor is cached after the first object built with defaults; volatile
     * makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LabelModel>? = null

    override fun fromJson(reader: JsonReader): LabelModel {
        var backgroundImageUrl: String? = null
        var backgroundWord: String? = null
        // createTime starts as 0L rather than null, so the !! below cannot fail; when its key is
        // missing, the mask bit still makes the constructor use the declared default.
        var createTime: Long? = 0L
        var labelId: String? = null
        var labelName: String? = null
        var labelNo: String? = null
        var labelType: String? = null

        reader.beginObject()
        // The seven low bits track the seven properties; a bit still set at the end means that
        // parameter takes its default.
        var mask0 = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    backgroundImageUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("backgroundImageUrl", "fullBackroundImageUrl", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    backgroundWord = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("backgroundWord", "backroundWord", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null for any key throws an error naming both the property and the
                    // JSON key, rather than applying the default.
                    createTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    labelId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("labelId", "labelId", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    labelName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("labelName", "labelName", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    labelNo = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("labelNo", "labelNo", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    labelType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("labelType", "labelType", reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // All seven properties were read, so no defaults are needed
        if (mask0 == 0xffffff80.toInt()) {
            return LabelModel(
                backgroundImageUrl = backgroundImageUrl as String,
                backgroundWord = backgroundWord as String,
                createTime = createTime!!,
                labelId = labelId as String,
                labelName = labelName as String,
                labelNo = labelNo as String,
                labelType = labelType as String
            )
        }
        // Example: JSON with only labelId and labelName clears bits 8 and 16, giving mask0 =
        // 0xffffffe7; the other five parameters get "" or 0 from their declarations, and the nulls
        // passed for them are ignored.
        val localConstructor: Constructor<LabelModel> =
                this.constructorRef ?: LabelModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
                backgroundImageUrl,
                backgroundWord,
                createTime,
                labelId,
                labelName,
                labelNo,
                labelType,
                mask0,
                null
        )
    }

    /**
     * A null value throws; wrapping this adapter with nullSafe lets a JSON null be written
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: LabelModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output uses the JSON key spellings from the options list, so a read followed by a write
        // keeps the same names.
        writer.name("fullBackroundImageUrl")
        stringAdapter.toJson(writer, value_.backgroundImageUrl)
        writer.name("backroundWord")
        stringAdapter.toJson(writer, value_.backgroundWord)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("labelId")
        stringAdapter.toJson(writer, value_.labelId)
        writer.name("labelName")
        stringAdapter.toJson(writer, value_.labelName)
        writer.name("labelNo")
        stringAdapter.toJson(writer, value_.labelNo)
        writer.name("labelType")
        stringAdapter.toJson(writer, value_.labelType)
        writer.endObject()
    }
}
