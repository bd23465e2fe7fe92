/*
 * Holds one exam paper's summary as decoded from JSON, with each property falling back to an empty
 * or zero default when its key is absent; the generated adapter fills these through the
 * constructor.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaperInfoModel(
    @Json(name = "conclusions")
    val conclusions: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "duration")
    val duration: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "passScore")
    val passScore: Double = 0.0,
    @Json(name = "questionTypeSummaries")
    val questionTypeSummaries: List<QuestionTypeModel> = listOf(),
    @Json(name = "recordId")
    val recordId: String = "",
    @Json(name = "remainingTime")
    val remainingTimeInMillisecond: Long = 0,
    @Json(name = "totalScore")
    val totalScore: Double = 0.0,
) {
    /**
     * Integer division truncates toward zero, so 59999 ms gives 59 seconds.
     */
    val remainingSeconds = (remainingTimeInMillisecond / 1000).toInt()
}
