/*
 * Answer states paired with their string values; None uses an empty string.
 */
package com.ixdalio.exam.api

enum class AnswerStatus(val value: String) {
  None(""),
  Unanswered("unanswered"),
  Answered("answered");
}
