/*
 * Converts AnswerStatus to and from its JSON string for Moshi. The Unanswered and Answered values
 * round-trip by their value strings, and any other string, when read or written, becomes None and
 * None's value.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AnswerStatusAdapter {

    @FromJson
    fun fromJson(value: String): AnswerStatus {
        return when (value) {
            AnswerStatus.Unanswered.value -> AnswerStatus.Unanswered
            AnswerStatus.Answered.value -> AnswerStatus.Answered
            else -> AnswerStatus.None
        }
    }

    @ToJson
    fun toJson(value: AnswerStatus): String = when (value) {
        AnswerStatus.Unanswered -> AnswerStatus.Unanswered.value
        AnswerStatus.Answered -> AnswerStatus.Answered.value
        else -> AnswerStatus.None.value
    }
}
