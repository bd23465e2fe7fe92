package com.ixdalio.zh.app.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 检查更新返回
 */
@JsonClass(generateAdapter = true)
data class CheckUpdateResp(
        @Json(name = "data")
        val data: VersionModel = VersionModel()
) : BaseResp()
