/*
 * Holds one occupation's numeric id, introduction, name and two URL strings, each defaulting to
 * zero or an empty string when not supplied.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccupationBean(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "introduction") val introduction: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "overviewUrl") val overviewUrl: String = "",
    @Json(name = "pictureUrl") val pictureUrl: String = ""
)
