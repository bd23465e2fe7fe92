/*
 * Holds a report's course names, learning time and section count; EMPTY uses empty list and zeros.
 */
package com.ixdalio.zh.learning.report.api

data class ReportDetailModel(
    val courseList: List<String>,
    val learningTime: Int,
    val sectionCount: Int
) {
    companion object {

        val EMPTY = ReportDetailModel(emptyList(), 0, 0)
    }
}
