/*
 * Holds a project's certificate and exam status values plus its goods entries. Every property has
 * a default, so partial JSON can still produce an instance.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectLearningCourseListBean(
    @Json(name = "certificate")
    val certificate: String = "",
    @Json(name = "certificateStatus")
    val certificateStatus: Int = 0,
    @Json(name = "examStatus")
    val examStatus: Int = 0,
    @Json(name = "goodsBaseList")
    val goodsBaseList: List<ProjectLearningCourseItemBean> = listOf(),
    @Json(name = "projectId")
    val projectId: String = "",
    @Json(name = "projectType")
    val projectType: String = "",
    @Json(name = "type")
    val type: String = ""
)
