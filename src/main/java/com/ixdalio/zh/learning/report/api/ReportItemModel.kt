/*
 * Holds a report's id and its start and end date strings, and builds two display ranges from them
 * when the object is created. Equality and hashing use all three constructor values. EMPTY uses id
 * -1 and empty dates.
 */
package com.ixdalio.zh.learning.report.api

class ReportItemModel(
    private val reportId: Int,
    private val startDate: String,
    private val endDate: String
) {

    private val range = "$startDate-$endDate"
    /**
     * Keeps only the first five characters of endDate. For example, start "A" and end "abcdefg"
     * give "A-abcde". An endDate shorter than five characters is kept whole.
     */
    private val shortRange = "${startDate}-${endDate.take(5)}"

    fun getShortRange(): String {
        return shortRange
    }

    fun getRange(): String {
        return range
    }

    fun getReportId(): Int {
        return reportId
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportItemModel) return false

        if (reportId != other.reportId) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reportId
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportItemModel(reportId=$reportId, startDate=$startDate, endDate=$endDate)"
    }

    companion object {
        val EMPTY = ReportItemModel(-1, "", "")
    }
}
