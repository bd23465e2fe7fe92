/*
 * Describes one exam entry as Moshi reads it from JSON, with a default for every property so that
 * absent keys still yield an object; the JSON key score fills scoreInDouble, and the integer score
 * and the pass flag are derived from it once, at construction.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamModel(
    @Json(name = "courseId")
    val courseId: String = "",
    @Json(name = "courseLogoUrl")
    val courseLogoUrl: String = "",
    @Json(name = "courseName")
    val courseName: String = "",
    @Json(name = "displayResultTime")
    val displayResultTime: String = "",
    @Json(name = "endTime")
    val endTime: String = "",
    @Json(name = "examDuration")
    val examDuration: Int = 0,
    @Json(name = "examId")
    val examId: String = "",
    @Json(name = "examName")
    val examName: String = "",
    @Json(name = "examRecords")
    val examRecords: List<ExamRecordModel> = listOf(),
    @Json(name = "examTimeStatus")
    val examTimeStatus: String = "",
    @Json(name = "ifDisplayResult")
    val ifDisplayResult: Int = 0,
    @Json(name = "lastExamRecordId")
    val lastExamRecordId: String = "",
    @Json(name = "passScore")
    val passScore: Int = 0,
    @Json(name = "progressPercent")
    val progressPercent: Int = 0,
    @Json(name = "score")
    val scoreInDouble: Double = -1.0,
    @Json(name = "startTime")
    val startTime: String = "",
    @Json(name = "times")
    val times: Int = 0,
    @Json(name = "totalQuestionNumbers")
    val totalQuestionNumbers: Int = 0,
    @Json(name = "userExamStatus")
    val userExamStatus: String = ""
) {
    /**
     * Truncates toward zero, so 59.9 becomes 59 and the default -1.0 becomes -1.
     */
    val scoreInt:Int = scoreInDouble.toInt()
    /**
     * Compares the truncated score, so 59.9 against a passScore of 60 fails; with all defaults, -1
     * >= 0 gives false.
     */
    val passed: Boolean = scoreInt >= passScore
}
