/*
 * Holds one news entry as it appears in the list JSON, each property bound to its @Json key. Every
 * property has a default, 0 or an empty string, which is used when the key is absent.
 */
package com.ixdalio.zh.news.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsListItemBean(
    @Json(name = "commonUse")
    val commonUse: Int = 0,
    @Json(name = "content")
    val content: String = "",
    @Json(name = "detailsUrl")
    val detailsUrl: String = "",
    @Json(name = "id")
    val id: String = "",
    @Json(name = "pictureUrl")
    val pictureUrl: String = "",
    @Json(name = "publishTime")
    val publishTime: String = "",
    @Json(name = "source")
    val source: String = "",
    @Json(name = "title")
    val title: String = ""
)
