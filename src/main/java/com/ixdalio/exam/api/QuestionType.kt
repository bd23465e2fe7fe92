/*
 * Pairs each question kind with a numeric code string and a Chinese display label.
 */
package com.ixdalio.exam.api

/**
 * 试题类型
 */
enum class QuestionType(val value: String, val description: String) {
    None("", ""),
    Single("001001", "单选题"),
    Multiple("001002", "多选题"),
    Judgment("001003", "判断题"),
    Fill("001004", "填空题"),
    Qa("001005", "问答题"),
    CaseQuestion("001006", "案例题"),
    IndefiniteChoice("001007", "不定项选择题");
}
