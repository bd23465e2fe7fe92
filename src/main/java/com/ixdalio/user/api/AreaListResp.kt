package com.ixdalio.user.api

import com.ixdalio.network.BaseResp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * return a list of areas
 */
@JsonClass(generateAdapter = true)
data class AreaListResp(
    @Json(name = "data")
    val data: List<AreaInfo> = ArrayList()
): BaseResp()
