/*
 * Response model wrapping a BasePage of CourseCommonInfo items under "data", which defaults to an
 * empty page; message and status come from BaseResp.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCommonListResp(
    @Json(name = "data") val data: BasePage<CourseCommonInfo> = BasePage(),
) : BaseResp()
