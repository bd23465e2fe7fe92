/*
 * Converts NewsListItemBean values into NewsModel, renaming publishTime, pictureUrl and detailsUrl
 * and dropping commonUse, content and source.
 */
package com.ixdalio.zh.news.api

fun NewsListItemBean.toNewsModel(): NewsModel {
    return NewsModel(
        id = this.id,
        title = this.title,
        time = this.publishTime,
        imageUrl = this.pictureUrl,
        shareUrl = this.detailsUrl
    )
}

fun List<NewsListItemBean>.toNewsModels(): List<NewsModel> = this.map { it.toNewsModel() }
