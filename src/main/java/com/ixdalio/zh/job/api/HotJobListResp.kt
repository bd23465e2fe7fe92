/*
 * Response model whose data field holds a BasePage of JobBean, falling back to an empty BasePage
 * when omitted.
 */
package com.ixdalio.zh.job.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotJobListResp(
    @Json(name = "data")
    val data: BasePage<JobBean> = BasePage()
): BaseResp()
