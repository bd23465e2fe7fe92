/*
 * Response model for one occupation; data defaults to an OccupationInfoBean built with no
 * arguments.
 */
package com.ixdalio.zh.occupation.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccupationInfoResp(
    @Json(name = "data")
    val data: OccupationInfoBean = OccupationInfoBean()
) : BaseResp()
