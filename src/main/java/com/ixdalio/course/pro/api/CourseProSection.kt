/*
 * Holds one course section as read from JSON, with every constructor field defaulted so missing
 * keys still build an object, and turns study and total time into a whole-number percentage label.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseProSection(
        @Json(name = "id") val id: String = "",
        @Json(name = "lastLearnTime") val lastLearnTime: String = "",
        @Json(name = "name") val name: String = "",
        @Json(name = "sort") val sort: Int = 0,
        @Json(name = "startTime") val startTime: String = "",
        @Json(name = "studyStatus") var studyStatus: String = "",
        @Json(name = "studyTime") val studyTime: Double = 0.0,
        @Json(name = "studyTimeHHmmss") val studyTimeHHMMSS: String = "",
        @Json(name = "totalTime") val totalTime: Double = 0.0,
        @Json(name = "totalTimeHHmmss") val totalTimeHHMMSS: String = "",
        @Json(name = "video") val video: String = "",
        @Json(name = "duration") val duration: Double = 0.0

) {

    val studyPercent: String
        get() {
            // 30 of 120 gives 0.25, times 100 truncates to 25, so "25%"; any result below 1, zero
            // study time included, is raised to "1%".
            val percent = studyTime.div(totalTime)
                    .times(100)
                    .toInt()
                    .let { if (it < 1) 1 else it }
            return "$percent%"
        }

    @Json(name = "___isCurrentPlaying___")
    var isCurrentPlaying:Boolean = false
}
