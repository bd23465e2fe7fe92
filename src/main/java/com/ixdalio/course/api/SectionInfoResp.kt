/*
 * Response whose constructor holds one string payload under "data", defaulting to empty.
 */
package com.ixdalio.course.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionInfoResp(
    @Json(name = "data") val data: String = ""
) : BaseResp()
