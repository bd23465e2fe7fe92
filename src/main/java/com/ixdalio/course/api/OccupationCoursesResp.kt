/*
 * Response wrapping a list of CategoryCourseBean under "data" on top of BaseResp; a missing key
 * gives an empty list.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccupationCoursesResp(
    @Json(name = "data")
    val `data`: List<CategoryCourseBean> = emptyList()
) : BaseResp()
