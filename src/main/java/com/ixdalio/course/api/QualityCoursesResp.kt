/*
 * Moshi-readable response wrapping a page of course items, with message and status taken from the
 * base type.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QualityCoursesResp(
    @Json(name = "data") val data: BasePage<CourseItemInfoBean> = BasePage()
) : BaseResp()
