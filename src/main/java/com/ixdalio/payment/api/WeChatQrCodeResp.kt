/*
 * Moshi response for the QR code call; a missing data key falls back to an empty
 * WeChatQrCodeModel.
 */
package com.ixdalio.payment.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeChatQrCodeResp(
    /* 微信二维码数据 */
    @Json(name = "data")
    val data: WeChatQrCodeModel = WeChatQrCodeModel()
) : BaseResp()
