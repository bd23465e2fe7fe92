/*
 * Network response that carries the message list from the "data" key, which is empty when the key
 * is missing.
 */
package com.ixdalio.zh.message.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageListResp(
    @Json(name = "data")
    val data: List<MessageModel> = emptyList()
) : BaseResp()
