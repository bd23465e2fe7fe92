/*
 * Payment info response parsed by Moshi; a missing data key yields a default PayInfoModel.
 */
package com.ixdalio.payment.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayInfoResp(
    /* 支付信息 */
    @Json(name = "data") val data: PayInfoModel = PayInfoModel()
) : BaseResp()
