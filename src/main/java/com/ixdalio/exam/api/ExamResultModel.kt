/*
 * Holds one exam result parsed from JSON by Moshi, with each field bound to its JSON key and given
 * a default, so a missing key yields an empty string, zero or an empty list. The score and pass
 * score arrive as doubles and are turned into whole-number copies once, when the object is built.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi's code generation builds the adapter at compile time and
 * uses these Kotlin defaults for absent keys.
 */
@JsonClass(generateAdapter = true)
data class ExamResultModel(
    /** 答题开始时间*/
    @Json(name = "beginTime") val beginTime: String = "",
    /** 结论 */
    @Json(name = "conclusions") val conclusions: String = "",
    /** 当前用户成绩排行 */
    @Json(name = "currentUserScoreRanking") val currentUserScoreRanking: Int = 0,
    /** 描述 */
    @Json(name = "description") val description: String = "",
    /** 成绩显示时间*/
    @Json(name = "displayResultTime") val displayResultTime: String = "",
    /** 答题耗时 */
    @Json(name = "duration") val duration: Int = 0,
    /** 答题结束时间*/
    @Json(name = "endTime") val endTime: String = "",
    /** 考试得分（Double型，需转换成Int） */
    @Json(name = "examinationScore") val examinationScoreInDouble: Double = 0.0,
    /** 是否显示答案（1：显示，0：不显示） */
    @Json(name = "ifDisplayAnswer") val ifDisplayAnswer: Int = 0,
    /** 是否显示战胜了百分比（1：显示，0：不显示） */
    @Json(name = "ifDisplayDefeatPercent") val ifDisplayDefeatPercent: Int = 0,
    /** 是否显示排名（1：显示，0：不显示） */
    @Json(name = "ifDisplayDefeatTerm") val ifDisplayDefeatTerm: Int = 0,
    /** 是否显示成绩（1：显示，0：不显示） */
    @Json(name = "ifDisplayResult") val ifDisplayResult: Int = 0,
    /** 是否可以分享(1：是，0：否) */
    @Json(name = "ifDisplayShare") val ifDisplayShare: Int = 0,
    /** 名称 */
    @Json(name = "name") val name: String = "",
    /** 及格分数 */
    @Json(name = "passScore") val passScoreInDouble: Double = 0.0,
    /** 题型汇总集合 */
    @Json(name = "questionTypeSummaries") val questionTypeSummaries: List<QuestionTypeModel> = listOf(),
    /** 答题记录id */
    @Json(name = "recordId") val recordId: String = "",
    /** 参加考试人数 */
    @Json(name = "totalExaminationUserNumbers") val totalExaminationUserNumbers: Int = 0,
    /** 考试总分数 */
    @Json(name = "totalScore") val totalScore: Double = 0.0
      ) {

  /**
   * toInt truncates toward zero, so 89.6 becomes 89 rather than 90. This is a body property, so it
   * is left out of equals, hashCode, toString and copy parameters.
   */
  val examinationScoreInt = examinationScoreInDouble.toInt()
  /**
   * Truncated the same way, so 59.9 becomes 59. Comparing the two whole-number values can then
   * differ from comparing the doubles: a score of 59.5 against a pass score of 59.9 gives 59 and
   * 59.
   */
  val passScoreInt = passScoreInDouble.toInt()
}
