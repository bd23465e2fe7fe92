/*
 * Wraps a JoinCourse under the data key, and inherits message and status from BaseResp.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinCourseResp(
    @Json(name = "data")
    val data: JoinCourse = JoinCourse()
):BaseResp()
