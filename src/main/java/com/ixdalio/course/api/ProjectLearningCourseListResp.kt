/*
 * Wraps a ProjectLearningCourseListBean as data in a BaseResp, using an all-default bean when data
 * is absent.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BaseResp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectLearningCourseListResp(
    @Json(name = "data")
    val data: ProjectLearningCourseListBean = ProjectLearningCourseListBean()
): BaseResp()
