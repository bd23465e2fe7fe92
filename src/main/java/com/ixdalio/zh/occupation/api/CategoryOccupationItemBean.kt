/*
 * Holds one occupation entry with its category path, id and name, each defaulting to an empty
 * string.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryOccupationItemBean(
    @Json(name = "categoryPath") val categoryPath: String = "",
    @Json(name = "occupationId") val occupationId: String = "",
    @Json(name = "occupationName") val occupationName: String = ""
)
