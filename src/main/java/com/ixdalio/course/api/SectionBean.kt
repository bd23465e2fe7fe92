/*
 * One course section as read from JSON, covering duration, ordering, study progress, times and
 * video. Each field falls back to zero or an empty string when its key is absent.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * studyStatus is the only var, so it can change after parsing while every other field stays fixed.
 */
@JsonClass(generateAdapter = true)
data class SectionBean(
    @Json(name = "duration") val duration: Double = 0.0,
    @Json(name = "id") val id: String = "",
    @Json(name = "lastLearnTime") val lastLearnTime: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "sort") val sort: Int = 0,
    @Json(name = "startTime") val startTime: String = "",
    @Json(name = "studyStatus") var studyStatus: String = "",
    @Json(name = "studyTime") val studyTime: Double = 0.0,
    @Json(name = "studyTimeHHmmss") val studyTimeHHmmss: String = "",
    @Json(name = "totalTime") val totalTime: Double = 0.0,
    @Json(name = "totalTimeHHmmss") val totalTimeHHmmss: String = "",
    @Json(name = "video") val video: String = ""
)
