/*
 * Holds one day's study record; every field has a default, so keys missing from the JSON fall back
 * to zero or an empty string.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportDayInfoBean(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "studyDate") val studyDate: String = "",
    @Json(name = "studyTime") val studyTime: Int = 0,
    @Json(name = "userId") val userId: String = ""
)
