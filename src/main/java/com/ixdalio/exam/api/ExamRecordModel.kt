package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 考试记录
 */
@JsonClass(generateAdapter = true)
data class ExamRecordModel(
    @Json(name = "id")
    val id : String = "",

    @Json(name = "examBeginTime")
    val  examBeginTime: Long = 0L, // 1 开始时间
    @Json(name = "examEndTime")
    val examEndTime: Long = 0L, // 1 完成时间
    @Json(name = "score")
    val score: Double = 0.0, //考试成绩
    @Json(name = "rightNumbers")
    val rightNumbers: Int = 0,//正确题目数
    @Json(name = "wrongNumber")
    val wrongNumber: Int = 0, // 错误题目数
    @Json(name = "totalQuestionNumbers")
    val totalQuestionNumbers: Int = 0, //总题数
    @Json(name = "examPaperId")
    val examPaperId: String = "", // 试卷id
    @Json(name = "isPassed")
    val isPassed: Int = 0, // 1通过 0.未通过
    @Json(name = "examName")
    val examName: String = "",
)
