/*
 * Response carrying one AreaInfo as its data payload, plus the inherited BaseResp fields.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaInfoResp(
    @Json(name = "data")
    val data: AreaInfo = AreaInfo()
): BaseResp()
