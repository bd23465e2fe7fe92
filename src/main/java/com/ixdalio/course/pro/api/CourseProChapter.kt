/*
 * Holds one chapter's id, name, sections and sort order, each with a default so JSON lacking a key
 * still decodes.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseProChapter(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "sections") val sectionList: List<CourseProSection> = arrayListOf(),
    @Json(name = "sort") val sort: Int = 0
)
