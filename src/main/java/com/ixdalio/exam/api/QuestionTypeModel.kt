/*
 * Groups a list of QuestionModel entries with a description, a type and score totals. With
 * generateAdapter, Moshi generates its adapter, and any missing key falls back to the default
 * shown.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionTypeModel(
    @Json(name = "description") val description: String = "",
    @Json(name = "questions") val questions: List<QuestionModel> = emptyList(),
    @Json(name = "score") val score: Double = 0.0,
    @Json(name = "totalNumbers") val totalNumbers: Int = 0,
    @Json(name = "totalScores") val totalScores: Double = 0.0,
    @Json(name = "type") val type: QuestionType = QuestionType.None,
)
