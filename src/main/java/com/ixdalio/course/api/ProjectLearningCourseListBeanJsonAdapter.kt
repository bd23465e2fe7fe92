/*
 * Converts ProjectLearningCourseListBean to and from a JSON object with seven keys. goodsBaseList
 * is read and written through a List adapter that Moshi resolves from the parameterized type, so
 * each element goes through whatever adapter Moshi provides for ProjectLearningCourseItemBean.
 * fromJson walks the object once and tracks which keys were present in a seven-bit mask. It then
 * builds the bean directly when every key was seen, and otherwise through the cached reflective
 * defaults constructor. toJson writes all seven keys in declaration order, the list included.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class ProjectLearningCourseListBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectLearningCourseListBean>() {
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ProjectLearningCourseListBean").append(')')
    }

    /**
     * The position of each name is both the selectName result and the mask bit number, from
     * certificate at 0 to type at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("certificate", "certificateStatus", "examStatus", "goodsBaseList",
        "projectId", "projectType", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "certificate")

    /**
     * This one Int adapter serves both certificateStatus and examStatus, just as stringAdapter
     * serves all four String keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "certificateStatus")

    private val listOfProjectLearningCourseItemBeanAdapter: JsonAdapter<List<ProjectLearningCourseItemBean>> =
        moshi.adapter<List<ProjectLearningCourseItemBean>>(Types.newParameterizedType(List::class.java,
            ProjectLearningCourseItemBean::class.java), emptySet(), "goodsBaseList")

    /**
     * Looked up on first use by fromJson and then reused; volatile so that other threads see the
     * cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectLearningCourseListBean>? = null

    override fun fromJson(reader: JsonReader): ProjectLearningCourseListBean {
        var certificate: String? = null
        // These Int locals start at 0 only as placeholders; when their key is missing, the mask
        // bit stays set and the defaults constructor substitutes the declared default.
        var certificateStatus: Int? = 0
        var examStatus: Int? = 0
        var goodsBaseList: List<ProjectLearningCourseItemBean>? = null
        var projectId: String? = null
        var projectType: String? = null
        var type: String? = null
        // All bits start set; each branch below clears the bit matching its key's index, so any
        // set bit among the low seven marks a parameter that needs its default.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any key throws instead of yielding the default; if a key
                    // repeats, its last value wins.
                    certificate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certificate", "certificate", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    certificateStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certificateStatus",
                        "certificateStatus", reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    examStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examStatus", "examStatus", reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    // A JSON null list is rejected, while an empty array gives an empty list; an
                    // error thrown while reading any element propagates out of fromJson.
                    goodsBaseList =
                        listOfProjectLearningCourseItemBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsBaseList",
                            "goodsBaseList", reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId", "projectId", reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    projectType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectType", "projectType", reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and (1 shl 6).inv()
                }
            }
        }

        reader.endObject()
        // 0xffffff80 has the low seven bits clear, meaning all seven keys arrived. Example: a body
        // with only goodsBaseList and projectId clears bits 3 and 4, leaving 0xffffffe7.
        // certificate, certificateStatus, examStatus, projectType and type then take "", 0, 0, ""
        // and "" from the data class.
        return if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ProjectLearningCourseListBean(
                certificate = certificate as String,
                certificateStatus = certificateStatus as Int,
                examStatus = examStatus as Int,
                goodsBaseList = goodsBaseList as List<ProjectLearningCourseItemBean>,
                projectId = projectId as String,
                projectType = projectType as String,
                type = type as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProjectLearningCourseListBean> =
                this.constructorRef ?: ProjectLearningCourseListBean::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.java, Int::class.java, List::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The types passed to getDeclaredConstructor above must match the data class's seven
            // parameters in order, followed by the mask Int and the marker, or the lookup throws
            // NoSuchMethodException. newInstance receives the values in that same order.
            localConstructor.newInstance(
                certificate,
                certificateStatus,
                examStatus,
                goodsBaseList,
                projectId,
                projectType,
                type,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * A null value throws; otherwise every property is written, including those equal to their
     * defaults.
     */
    override fun toJson(writer: JsonWriter, value: ProjectLearningCourseListBean?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("certificate")
        stringAdapter.toJson(writer, value.certificate)
        writer.name("certificateStatus")
        intAdapter.toJson(writer, value.certificateStatus)
        writer.name("examStatus")
        intAdapter.toJson(writer, value.examStatus)
        writer.name("goodsBaseList")
        listOfProjectLearningCourseItemBeanAdapter.toJson(writer, value.goodsBaseList)
        writer.name("projectId")
        stringAdapter.toJson(writer, value.projectId)
        writer.name("projectType")
        stringAdapter.toJson(writer, value.projectType)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
