/*
 * Lets Moshi convert ExamEntryState to and from its string value. Any unrecognised string, and any
 * state other than Answered or Unanswered, maps to None.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PaperStatusAdapter {
    @FromJson
    fun fromJson(value: String): ExamEntryState = when(value) {
        ExamEntryState.Answered.value -> ExamEntryState.Answered
        ExamEntryState.Unanswered.value -> ExamEntryState.Unanswered
        else -> ExamEntryState.None
    }

    @ToJson
    fun toJson(value: ExamEntryState): String = when(value) {
        ExamEntryState.Answered -> ExamEntryState.Answered.value
        ExamEntryState.Unanswered -> ExamEntryState.Unanswered.value
        else -> ExamEntryState.None.value
    }
}
