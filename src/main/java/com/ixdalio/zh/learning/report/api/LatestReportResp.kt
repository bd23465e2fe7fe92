/*
 * Response wrapper whose JSON "data" object becomes a ReportListItemBean, defaulting to an empty
 * bean when absent.
 */
package com.ixdalio.zh.learning.report.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestReportResp(
    @Json(name = "data") val data: ReportListItemBean = ReportListItemBean()
) : BaseResp()
