/*
 * Response body carrying a CourseInfoBean under the JSON `data` key, defaulting to a fresh
 * CourseInfoBean.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseInfoResp(
    @Json(name = "data")
    val data: CourseInfoBean = CourseInfoBean()
) : BaseResp()
