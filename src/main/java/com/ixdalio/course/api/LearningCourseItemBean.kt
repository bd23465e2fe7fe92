/*
 * Holds one course entry read from JSON by Moshi, with description, goods ID, name and type,
 * learning percentage and project type. A missing key leaves the property at "" or 0.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LearningCourseItemBean(
    @Json(name = "description")
    val description: String = "",
    @Json(name = "goodsId")
    val goodsId: String = "",
    @Json(name = "goodsName")
    val goodsName: String = "",
    @Json(name = "goodsType")
    val goodsType: String = "",
    @Json(name = "learnPercent")
    val learnPercent: Int = 0,
    @Json(name = "projectType")
    val projectType: String = ""
)
