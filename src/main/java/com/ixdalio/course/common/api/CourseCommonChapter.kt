/*
 * Holds one chapter decoded from JSON: the "name" key fills title, "sections" fills children, and
 * each absent key leaves its default.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCommonChapter(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val title: String = "",
    @Json(name = "sections") val children: List<CourseCommonSection> = arrayListOf(),
)
