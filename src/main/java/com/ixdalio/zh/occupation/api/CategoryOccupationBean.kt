/*
 * Holds one category in the occupation list: its id, its name and the occupations it contains,
 * each with a default when not supplied.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryOccupationBean(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "occupationList") val occupationList: List<CategoryOccupationItemBean> = emptyList()
)
