/*
 * Response wrapper whose data field holds one ReportInfoBean, defaulting to an empty one,
 * alongside what BaseResp carries.
 */
package com.ixdalio.zh.learning.report.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportInfoResp(
    @Json(name = "data")
    val `data`: ReportInfoBean = ReportInfoBean()
) : BaseResp()
