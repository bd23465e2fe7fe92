/*
 * Response body for a paged list of ProjectInfo that uses a default BasePage when the data key is
 * missing.
 */
package com.ixdalio.course.pro.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseProListResp(@Json(name = "data")
                             val data: BasePage<ProjectInfo> = BasePage()) : BaseResp()
