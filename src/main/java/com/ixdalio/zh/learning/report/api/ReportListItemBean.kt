/*
 * List entry for a report in which every key has a default, so a missing key gives an empty
 * string, 0 or 0.0; studyTime is a Double here.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportListItemBean(
    @Json(name = "endDate")
    val endDate: String = "",
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "keyword")
    val keyword: Int = 0,
    @Json(name = "sectionCount")
    val sectionCount: Int = 0,
    @Json(name = "startDate")
    val startDate: String = "",
    @Json(name = "studyTime")
    val studyTime: Double = 0.0,
    @Json(name = "userId")
    val userId: String = ""
)
