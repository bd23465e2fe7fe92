/*
 * Response to an order-creation request: the BaseResp fields plus an OrderInfoModel read from the
 * "data" key.
 */
package com.ixdalio.payment.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderResp(@Json(name = "data") val data: OrderInfoModel = OrderInfoModel()) : BaseResp()
