/*
 * Maps QuestionType constants to and from their string value for Moshi, which uses the @FromJson
 * and @ToJson methods once an instance is registered as an adapter.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class QuestionTypeAdapter {

    @FromJson
    fun fromJson(value: String): QuestionType {
        // Strings are matched against each constant's value field. Any other string becomes
        // QuestionType.None instead of throwing, so an unknown type never fails parsing.
        return when (value) {
            QuestionType.Single.value -> QuestionType.Single
            QuestionType.Multiple.value -> QuestionType.Multiple
            QuestionType.Judgment.value -> QuestionType.Judgment
            QuestionType.Fill.value -> QuestionType.Fill
            QuestionType.Qa.value -> QuestionType.Qa
            QuestionType.CaseQuestion.value -> QuestionType.CaseQuestion
            QuestionType.IndefiniteChoice.value -> QuestionType.IndefiniteChoice
            else -> QuestionType.None
        }
    }

    @ToJson
    fun toJson(value: QuestionType): String {
        // The else branch also covers None itself and writes its value.
        return when (value) {
            QuestionType.Single -> QuestionType.Single.value
            QuestionType.Multiple -> QuestionType.Multiple.value
            QuestionType.Judgment -> QuestionType.Judgment.value
            QuestionType.Fill -> QuestionType.Fill.value
            QuestionType.Qa -> QuestionType.Qa.value
            QuestionType.CaseQuestion -> QuestionType.CaseQuestion.value
            QuestionType.IndefiniteChoice -> QuestionType.IndefiniteChoice.value
            else -> QuestionType.None.value
        }
    }
}
