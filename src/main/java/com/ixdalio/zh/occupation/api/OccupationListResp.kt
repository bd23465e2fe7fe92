/*
 * Response model whose data holds a list of OccupationBean, defaulting to an empty list.
 */
package com.ixdalio.zh.occupation.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccupationListResp(
    @Json(name = "data")
    val data: List<OccupationBean> = emptyList()
) : BaseResp()
