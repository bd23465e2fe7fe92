/*
 * One ad entry whose seven string fields map to snake_case JSON keys, and each field defaults to
 * an empty string when missing.
 */
package com.ixdalio.zh.ad.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdModel(
    @Json(name = "business_data") val businessData: String = "",
    @Json(name = "id") val id: String = "",
    @Json(name = "image_url") val imageUrl: String = "",
    @Json(name = "location") val location: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "url") val url: String = ""
)
