/*
 * Wraps a paged list of news beans under the data key, beside the status and message fields
 * inherited from BaseResp.
 */
package com.ixdalio.zh.news.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsListResp(
    @Json(name = "data")
    val data: BasePage<NewsListItemBean> = BasePage<NewsListItemBean>()
) : BaseResp()
