/*
 * Response whose data key holds a BasePage of ReportListItemBean, defaulting to BasePage() when
 * absent.
 */
package com.ixdalio.zh.learning.report.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportListResp (
    @Json(name = "data")
    val data: BasePage<ReportListItemBean> = BasePage<ReportListItemBean>(),
) : BaseResp()
