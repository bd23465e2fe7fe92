/*
 * Holds payment parameters read from JSON under the names given by each Json annotation; every
 * property has a default, so a key absent from the input leaves an empty string or a zero
 * timestamp.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayInfoModel(
    @Json(name="alipayAppPayStr")
    val aliPayInfo: String = "",//支付宝支付信息
    @Json(name="paymentId")
    val paymentId: String = "",//支付ID
    @Json(name="appid")
    val appId: String = "",
    @Json(name="noncestr")
    val nonceStr: String = "",
    @Json(name="package_")
    val packageValue:String = "",
    @Json(name="partnerid")
    val partnerId:String = "",
    @Json(name="prepayid")
    val prepayId: String = "",
    @Json(name="sign")
    val sign: String = "",
    @Json(name="timestamp")
    val timestamp:Long = 0
)
