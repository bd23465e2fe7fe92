/*
 * Pairs a display text with an answer status for one answer-card entry.
 */
package app.exam.list

import com.ixdalio.exam.api.AnswerStatus

data class AnswerCardGroupShowInfo(val content: String, val answerStatus: AnswerStatus)
