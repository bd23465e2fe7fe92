/*
 * Response model holding one CourseCommonInfo under "data", which defaults to an empty one;
 * message and status come from BaseResp.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCommonInfoResp(
    @Json(name = "data") val data: CourseCommonInfo = CourseCommonInfo(),
) : BaseResp()
