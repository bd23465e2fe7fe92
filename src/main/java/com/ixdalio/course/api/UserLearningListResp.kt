/*
 * Paged list of learning-course items returned under "data", defaulting to an empty page.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLearningListResp(
    @Json(name = "data") val `data`: BasePage<LearningCourseItemBean> = BasePage()
) : BaseResp()
