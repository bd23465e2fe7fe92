/*
 * Describes a course with its chapters, id, introduction, logo and preview URLs and name, all
 * defaulted so partial JSON still decodes.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseProInfo(
    @Json(name = "chapters") val chapterList: List<CourseProChapter> = arrayListOf(),
    @Json(name = "id") val id: String = "",
    @Json(name = "introduction") val introduction: String = "",
    @Json(name = "logoUrl") val logoUrl: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "previewUrl") val previewUrl: String = ""
)
