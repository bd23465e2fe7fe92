/*
 * Response wrapper whose data key carries a page of orders, defaulting to a freshly constructed
 * BasePage when absent.
 */
package com.ixdalio.payment.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderListResp(
    @Json(name = "data")
    val data: BasePage<OrderInfoModel> = BasePage()
) : BaseResp()
