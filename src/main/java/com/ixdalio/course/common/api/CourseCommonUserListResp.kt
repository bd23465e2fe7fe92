/*
 * A response holding a BasePage of CourseCommonInfo under the key data, with message and status
 * inherited from BaseResp.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCommonUserListResp(
    @Json(name = "data")
    val data: BasePage<CourseCommonInfo> = BasePage()
) : BaseResp() {
}
