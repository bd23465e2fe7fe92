/*
 * Holds one course project as decoded from JSON by a Moshi-generated adapter, where each property
 * reads the key named in its annotation and falls back to its default when that key is absent. Two
 * helpers derive values from the decoded fields: a list of introduction parts and a free flag
 * based on price.
 */
package com.ixdalio.course.pro.api

import com.ixdalio.course.api.TeacherBean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Several properties are renamed from their keys: buyNumber becomes plays, courses becomes
 * courseList, and totalHours becomes courseHour.
 */
@JsonClass(generateAdapter = true)
data class ProjectInfo(
    @Json(name = "buyNumber")
    val plays: Int = 0,
    @Json(name = "certificate")
    val certificate: String = "",
    @Json(name = "certificateStatus")
    val certificateStatus: Int = 0,
    @Json(name = "courses")
    val courseList: List<CourseProInfo> = ArrayList(),
    @Json(name = "description")
    val description: String = "",
    @Json(name = "examStatus")
    val examStatus: Int = 0,
    @Json(name = "examination")
    val examination: String = "",
    @Json(name = "id")
    val id: String = "",
    @Json(name = "imageUrl")
    val imageUrl: String = "",
    @Json(name = "isBuy")
    val isBuy: Boolean = false,
    @Json(name = "labelNames")
    val labelNames: List<String> = emptyList(),
    @Json(name = "name")
    val name: String = "",
    @Json(name = "price")
    val price: Double = 0.0,
    @Json(name = "progressPercent")
    val progressPercent: Int = 0,
    @Json(name = "resCount")
    val resCount: Int = 0,
    @Json(name = "sharedUrl")
    val sharedUrl: String = "",
    @Json(name = "showColumn")
    val showColumn: String = "",
    @Json(name = "splitIntroduction")
    val splitIntroduction: String = "",
    @Json(name = "teacherList")
    val teacherList: List<TeacherBean> = emptyList(),
    @Json(name = "textIntroduction")
    val textIntroduction: String = "",
    @Json(name = "totalHours")
    val courseHour: Double = 0.0,
    @Json(name = "type")
    val type: String = "",
) {

    /**
     * Splits on bare commas without trimming, so "a, b" gives ["a", " b"] and an empty string
     * gives [""].
     */
    fun getSplitIntroductionList() = splitIntroduction.split(",")

    /**
     * toInt truncates toward zero, so a price of 0.99 counts as free while 1.0 does not.
     */
    fun isFree() = price.toInt() == 0

}
