/*
 * Parsed QR code entry whose private qrUrl path is read raw or joined to the API base URL.
 */
package com.ixdalio.payment.api

import app.network.ApiClient
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeChatQrCodeModel(
    @Json(name = "buttonText")
    val id: String = "",
    @Json(name = "description")
    val name: String = "",
    @Json(name = "projectId")
    val projectId: String = "",
    /* 微信二维码地址 */
    @Json(name = "qrUrl")
    private val weChat: String = ""
) {
    val rawWeChat: String get() = weChat

    fun getWeChat(): String {
        // Joined as-is with no separator, so any slash must come from baseUrl or the path.
        return ApiClient.baseUrl + weChat
    }
}
