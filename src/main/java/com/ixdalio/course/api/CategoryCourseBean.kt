package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One category of an occupation's courses (OccupationCoursesResp.data); absent keys keep the defaults.
 */
@JsonClass(generateAdapter = true)
data class CategoryCourseBean(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "goodsList")
    val goodsList: List<CourseItemInfoBean> = emptyList()
)
