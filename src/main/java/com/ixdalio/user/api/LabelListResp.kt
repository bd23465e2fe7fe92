/*
 * Label list response whose data defaults to an empty list; message and status come from BaseResp.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelListResp(
    @Json(name = "data")
    val data: List<LabelModel> = listOf()
) : BaseResp()
