/*
 * Describes one job entry as read from JSON, with each property bound to the JSON key of the same
 * name. Every property has a default, so a missing key yields an empty string, zero, or an empty
 * tag list. Because generateAdapter is set and no property is nullable, an explicit JSON null
 * fails parsing instead of falling back to the default.
 */
package com.ixdalio.zh.job.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Salary bounds, salaryMonth, avgOnlineTime and the code fields are typed String, so their values
 * stay as text. Only companyId and id (Long) and interviewCount (Int) are numeric, each defaulting
 * to zero.
 */
@JsonClass(generateAdapter = true)
data class JobBean(
        @Json(name = "address")
        val address: String = "",
        @Json(name = "avgOnlineTime")
        val avgOnlineTime: String = "",
        @Json(name = "avgSalary")
        val avgSalary: String = "",
        @Json(name = "city")
        val city: String = "",
        @Json(name = "companyAbbreviation")
        val companyAbbreviation: String = "",
        @Json(name = "companyId")
        val companyId: Long = 0L,
        @Json(name = "companyLogo")
        val companyLogo: String = "",
        @Json(name = "companyName")
        val companyName: String = "",
        @Json(name = "degreeCode")
        val degreeCode: String = "",
        @Json(name = "degreeCodeName")
        val degreeCodeName: String = "",
        @Json(name = "id")
        val id: Long = 0L,
        @Json(name = "interviewCount")
        val interviewCount: Int = 0,
        @Json(name = "positionName")
        val positionName: String = "",
        @Json(name = "salaryMax")
        val salaryMax: String = "",
        @Json(name = "salaryMin")
        val salaryMin: String = "",
        @Json(name = "salaryMonth")
        val salaryMonth: String = "",
        @Json(name = "scaleCode")
        val scaleCode: String = "",
        @Json(name = "scaleName")
        val scaleName: String = "",
        @Json(name = "state")
        val state: String = "",
        @Json(name = "tags")
        val tags: List<String> = listOf(),
        @Json(name = "workExpCode")
        val workExpCode: String = "",
        @Json(name = "workExpCodeName")
        val workExpCodeName: String = ""
)
