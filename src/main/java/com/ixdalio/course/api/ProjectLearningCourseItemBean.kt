/*
 * Holds one project course entry: goods ID and name, learning percentage and project ID. Moshi
 * maps each property to its @Json key, and each one defaults to "" or 0.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectLearningCourseItemBean(
    @Json(name = "goodsId")
    val goodsId: String = "",
    @Json(name = "goodsName")
    val goodsName: String = "",
    @Json(name = "learnPercent")
    val learnPercent: Int = 0,
    @Json(name = "projectId")
    val projectId: String = ""
)
