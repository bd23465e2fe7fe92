/*
 * A study report with its date range, goods names, counts, study time and per-day records held as
 * ReportDayInfoBean entries.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each parameter has a default, so an instance built by the generated Moshi adapter needs only the
 * keys actually present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class ReportInfoBean(
    @Json(name = "endDate") val endDate: String = "",
    @Json(name = "goodsNames") val goodsNames: List<String> = listOf(),
    @Json(name = "id") val id: Int = 0,
    @Json(name = "keyword") val keyword: Int = 0,
    @Json(name = "sectionCount") val sectionCount: Int = 0,
    @Json(name = "startDate") val startDate: String = "",
    @Json(name = "studyTime") val studyTime: Int = 0,
    @Json(name = "userId") val userId: String = "",
    @Json(name = "userStudyRecords") val userStudyRecords: List<ReportDayInfoBean> = listOf()
)
