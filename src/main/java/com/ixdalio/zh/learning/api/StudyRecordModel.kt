package com.ixdalio.zh.learning.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 学习记录数据模型
 */
@JsonClass(generateAdapter = true)
data class StudyRecordModel(
    @Json(name = "studyDays")
    val studyDays: Int = 0,           // 学习天数
    @Json(name = "todayStudyMin")
    val todayStudyMin: Int = 0,       // 今日学习时长（分钟）
    @Json(name = "totalStudyHour")
    val totalStudyHour: Int = 0,      // 总学时（小时）
    @Json(name = "userId")
    val userId: String = ""           // 用户ID
)
