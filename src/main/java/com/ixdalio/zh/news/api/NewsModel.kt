/*
 * Immutable value carrying the five news fields that toNewsModel copies.
 */
package com.ixdalio.zh.news.api

data class NewsModel(
    val id: String,
    val title: String,
    val time: String,
    val imageUrl: String,
    val shareUrl: String
)
