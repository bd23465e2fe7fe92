/*
 * Exam entry states, each with a string value and a display description.
 */
package com.ixdalio.exam.api

enum class ExamEntryState(val value: String, val description: String) {
  None("none", ""),
  Answered("answered", "重新答题"),
  Unanswered("unanswered", "继续上次");
}
