/*
 * Holds one course as read from JSON: price, buy count, durations, texts, labels, chapters and
 * teachers. Every property has a default, so a JSON object that omits keys still builds a bean
 * with zeros, empty strings, empty lists, isBuy false and isDrag true. The annotation asks Moshi
 * for a dedicated adapter class, CourseInfoBeanJsonAdapter, in place of reflection.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseInfoBean(
    @Json(name = "buyNumber")
    val buyNumber: Int = 0,
    @Json(name = "chapters")
    val chapters: List<ChapterBean> = emptyList(),
    @Json(name = "currentPrice")
    val currentPrice: Double = 0.0,
    @Json(name = "description")
    val description: String = "",
    @Json(name = "duration")
    val duration: Double = 0.0,
    @Json(name = "goodsType")
    val goodsType: String = "",
    @Json(name = "id")
    val id: String = "",
    @Json(name = "imageUrl")
    val imageUrl: String = "",
    @Json(name = "introduction")
    val introduction: String = "",
    @Json(name = "isBuy")
    val isBuy: Boolean = false,
    @Json(name = "isDrag")
    val isDrag: Boolean = true,
    @Json(name = "labelNames")
    val labelNames: List<String> = emptyList(),
    @Json(name = "name")
    val name: String = "",
    @Json(name = "sharedUrl")
    val sharedUrl: String = "",
    @Json(name = "progressPercent")
    val progressPercent: Double = 0.0,
    @Json(name = "teacherList")
    val teacherList: List<TeacherBean> = emptyList(),
    @Json(name = "testHours")
    val testHours: Double = 0.0
)
