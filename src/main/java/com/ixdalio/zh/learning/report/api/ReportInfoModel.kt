/*
 * Bundles a report's id, date, keyword pair, statistics and detail; EMPTY combines id -1, empty
 * strings and both nested EMPTY models.
 */
package com.ixdalio.zh.learning.report.api

data class ReportInfoModel(
    val reportId: Int,
    val date: String,
    val keyword: Pair<String, String>,
    val statistic: ReportStatisticModel,
    val detail: ReportDetailModel
) {
    companion object {

        val EMPTY = ReportInfoModel(
            -1, "",
            Pair("", ""),
            ReportStatisticModel.EMPTY,
            ReportDetailModel.EMPTY
        )
    }
}
