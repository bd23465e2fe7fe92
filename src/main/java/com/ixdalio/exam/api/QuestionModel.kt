/*
 * Holds one exam question decoded from JSON plus client-side state, with an inner tracker that
 * reads and writes the question's userAnswer. Body properties such as answerTracker, marked and
 * questionNumber lie outside the constructor, so equals, hashCode, toString and copy ignore them.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionModel(
  @Json(name = "analysis")
  val analysis: String = "",
  @Json(name = "answer")
  val answer: String = "",
  @Json(name = "blanksNumber")
  val blanksNumber: Int = 0,
  @Json(name = "checkResult")
  val checkResult: Int = 0,
  @Json(name = "choices")
  val choices: List<ChoiceModel> = listOf(),
  @Json(name = "content")
  val content: String = "",
  @Json(name = "id")
  val id: String = "",
  @Json(name = "inCollection")
  val inCollection: Int = 0,
  @Json(name = "score")
  val score: Double = 0.0,
  @Json(name = "signed")
  val signed: Int = 0,
  @Json(name = "type")
  val type: QuestionType = QuestionType.None,
  @Json(name = "userAnswer")
  var userAnswer: String = "",
  @Json(name = "userScore")
  var userScore: String = ""
) {
    /**
     * Inner class, so each tracker acts on its own question's userAnswer.
     */
    val answerTracker = AnswerTracker()

    var currentIndex = -1

    var marked: Boolean = false

    var isReadAnalyze: Boolean = false
    var questionNumber: Int = 0

    inner class AnswerTracker
    {
        // Set only by submitAnswer; applyAnswer changes userAnswer without setting it.
        private var answered = false

        // Depends only on userAnswer being non-empty, not on answered, so a value set through
        // applyAnswer already counts as Answered.
        fun getStatus(): AnswerStatus =
            if (userAnswer.isEmpty()) {
                AnswerStatus.Unanswered
            } else {
                AnswerStatus.Answered
            }

        // Multiple-choice answers stored without separators are returned comma-separated, whitespace dropped.
        fun getAnswerText(): String {
            return when(type) {
                QuestionType.Multiple -> {
                    // Any comma means the answer is taken as already separated and returned
                    // unchanged.
                    if (userAnswer.find { it == ','} == null) {
                        val lastIndex = userAnswer.lastIndex
                        val result = buildList {
                            // Example: "ABD" gives A, comma, B, comma, D, so the result is
                            // "A,B,D". An empty answer has lastIndex -1, so the loop never runs
                            // and the result is an empty string.
                            for (i in 0..lastIndex) {
                                userAnswer.getOrElse(i) { ' ' }
                                    .takeIf { !it.isWhitespace() }
                                    ?.let { add(it) }
                                if (i != lastIndex) {
                                    add(',')
                                }
                            }
                        }
                        String(result.toCharArray())
                    } else {
                        userAnswer
                    }
                }
                else -> userAnswer
            }
        }

        fun isAnswered() = answered

        fun submitAnswer(answer: String) {
            applyAnswer(answer)
            answered = true
        }

        fun applyAnswer(value: String) {
            userAnswer = value
        }
    }
}
