/*
 * One answered question: its id and the user's answer, both defaulting to empty strings.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAnswerQuestionModel(
  @Json(name = "id") val questionId: String = "",
  @Json(name = "userAnswer") val answer: String = ""
)
