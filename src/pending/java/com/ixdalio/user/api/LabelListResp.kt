package com.ixdalio.user.api

import com.ixdalio.network.BaseResp
import gd.Json
import gd.JsonClass

/**
 * data defaults to an empty list when the "data" key is missing.
 */
@JsonClass(generateAdapter = true)
data class LabelListResp(
    @Json(name = "data")
    val data: List<LabelModel> = listOf()
) : BaseResp()
