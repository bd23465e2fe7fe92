/*
 * Response body holding a list of ads, which defaults to an empty list when the key is missing.
 */
package com.ixdalio.zh.ad.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdListResp(@Json(name = "data") val data: List<AdModel> = listOf()) : BaseResp() {

}
