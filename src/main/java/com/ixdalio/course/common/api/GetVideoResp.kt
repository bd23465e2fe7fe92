/*
 * A response wrapping one CourseCommonSection under the key data, defaulting to
 * CourseCommonSection() when none is given.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetVideoResp(
    @Json(name = "data")
    val data: CourseCommonSection = CourseCommonSection()
) : BaseResp() {
}
