/*
 * Wraps a ProjectInfo under the JSON key data; when that key is absent, it defaults to an empty
 * ProjectInfo().
 */
package com.ixdalio.course.pro.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectInfoResp(@Json(name = "data") val data: ProjectInfo = ProjectInfo()) : BaseResp()
