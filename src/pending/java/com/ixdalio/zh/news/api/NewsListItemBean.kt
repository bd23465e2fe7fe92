package com.ixdalio.zh.news.api

import gd.JsonClass

/**
 * Every property has a default, so a field missing from the payload falls back to 0 or an empty
 * string instead of failing the parse.
 */
@JsonClass(generateAdapter = true)
data class NewsListItemBean(
    @gd.Json(name = "commonUse")
    val commonUse: Int = 0,
    @gd.Json(name = "content")
    val content: String = "",
    @gd.Json(name = "detailsUrl")
    val detailsUrl: String = "",
    @gd.Json(name = "id")
    val id: String = "",
    @gd.Json(name = "pictureUrl")
    val pictureUrl: String = "",
    @gd.Json(name = "publishTime")
    val publishTime: String = "",
    @gd.Json(name = "source")
    val source: String = "",
    @gd.Json(name = "title")
    val title: String = ""
)
