/*
 * Holds one course item read from JSON: purchase count, category path, name, type, price, labels,
 * teachers and similar fields. Every property has a default of zero, an empty string or an empty
 * list, so the object can be built from a partial payload.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseItemInfoBean(
    @Json(name = "buyNumber")
    val buyNumber: Int = 0,
    @Json(name = "categoryPath")
    val categoryPath: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "goodsName")
    val goodsName: String = "",
    @Json(name = "goodsType")
    val goodsType: String = "",
    @Json(name = "id")
    val id: String = "",
    @Json(name = "labelNames")
    val labelNames: List<String> = emptyList(),
    @Json(name = "price")
    val price: Double = 0.0,
    @Json(name = "resourceId")
    val resourceId: String = "",
    @Json(name = "teacherList")
    val teacherList: List<TeacherBean> = emptyList(),
    @Json(name = "trainingMode")
    val trainingMode: String = ""
)
