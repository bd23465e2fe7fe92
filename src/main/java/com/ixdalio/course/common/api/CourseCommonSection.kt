/*
 * Course section read from JSON with timing and study fields, plus two mutable display flags and
 * helpers that format progress and duration as text.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCommonSection(
    @Json(name = "courseId") val courseId: String = "",
    @Json(name = "duration") val duration: Double = 0.0,
    @Json(name = "id") val id: String = "",
    @Json(name = "lastLearnTime") val lastLearnTime: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "sort") val sort: Int = 0,
    @Json(name = "startTime") val startTime: String = "",
    @Json(name = "studyStatus") var studyStatus: String = "",
    @Json(name = "studyTime") val studyTime: Double = 0.0,
    @Json(name = "video") val video: String = "",
) {
    /**
     * The percentage is truncated: studyTime 45.0 over duration 60.0 gives "75%".
     */
    fun getProgress() = "${(studyTime / duration * 100).toInt()}%"
    /**
     * Converts whole seconds to h:m:s; 3725.9 truncates to 3725 and gives "01:02:05", and hours do
     * not wrap at 24.
     */
    fun getDurationText(): String {
        val mDuration = duration.toInt()
        val second = mDuration % 60
        val minute = mDuration / 60 % 60
        val hour = mDuration / 60 / 60
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * These flags live outside the constructor, so each starts as false.
     */
    @Json(name = "___isCurrentPlaying___")
    var isCurrentPlaying: Boolean = false
    var showStudyStatus: Boolean = false
}
