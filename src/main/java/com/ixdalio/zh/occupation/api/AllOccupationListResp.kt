/*
 * Wraps the list of occupation categories read from the data key, and defaults to an empty list.
 */
package com.ixdalio.zh.occupation.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllOccupationListResp(@Json(name = "data") val data: List<CategoryOccupationBean> = emptyList()) : BaseResp()
