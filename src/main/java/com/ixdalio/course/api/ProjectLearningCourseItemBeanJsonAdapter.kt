/*
 * Converts ProjectLearningCourseItemBean to and from a JSON object with the keys goodsId,
 * goodsName, learnPercent and projectId, using one String adapter and one Int adapter from the
 * Moshi instance. fromJson reads the keys in any order and records in a bitmask which ones
 * arrived. It then picks either the plain constructor or the reflective defaults constructor.
 * toJson writes all four keys in a fixed order.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class ProjectLearningCourseItemBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectLearningCourseItemBean>() {
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ProjectLearningCourseItemBean").append(')')
    }

    /**
     * The position of each name in this list is the value selectName returns, so this order must
     * match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goodsId", "goodsName", "learnPercent", "projectId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "goodsId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "learnPercent")

    /**
     * The defaults constructor is looked up the first time it is needed and then reused; volatile
     * so that a value cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectLearningCourseItemBean>? = null

    override fun fromJson(reader: JsonReader): ProjectLearningCourseItemBean {
        var goodsId: String? = null
        var goodsName: String? = null
        var learnPercent: Int? = 0
        var projectId: String? = null
        // Starts with every bit set, and each key read clears its own bit (goodsId is bit 0,
        // projectId is bit 3), so a bit that is still set means that parameter was absent.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to a default, and a
                    // repeated key overwrites the earlier value.
                    goodsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsId", "goodsId", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    goodsName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsName", "goodsName", reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    learnPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learnPercent", "learnPercent", reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId", "projectId", reader)
                    mask = mask and (1 shl 3).inv()
                }
            }
        }

        reader.endObject()
        // 0xfffffff0 means all four low bits are clear, so every key was present. If only
        // learnPercent were missing, mask would be 0xfffffff4, and the else branch would let the
        // constructor use the class default for it.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ProjectLearningCourseItemBean(
                goodsId = goodsId as String,
                goodsName = goodsName as String,
                learnPercent = learnPercent as Int,
                projectId = projectId as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProjectLearningCourseItemBean> =
                this.constructorRef ?: ProjectLearningCourseItemBean::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments follow the parameter order, then the mask and a null marker; the
            // constructor ignores the passed value of any parameter whose mask bit is still set.
            localConstructor.newInstance(
                goodsId,
                goodsName,
                learnPercent,
                projectId,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Writes every property, even those equal to their defaults; a null value is rejected, so
     * callers writing nullable values must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: ProjectLearningCourseItemBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("goodsId")
        stringAdapter.toJson(writer, value.goodsId)
        writer.name("goodsName")
        stringAdapter.toJson(writer, value.goodsName)
        writer.name("learnPercent")
        intAdapter.toJson(writer, value.learnPercent)
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.endObject()
    }
}
