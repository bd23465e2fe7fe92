/*
 * Holds a course's details decoded from JSON, with a default for every property so partial objects
 * still build, plus two values derived from the price.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCommonInfo(
    @Json(name = "chapters") val chapterList: List<CourseCommonChapter> = arrayListOf(),
    @Json(name = "id") val id: String = "",
    @Json(name = "current_price") val currentPrice: Double = 0.0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "image_url") val imageUrl: String = "",
    @Json(name = "is_buy") val isBuy: Boolean = false,
    @Json(name = "name") val title: String = "",
    @Json(name = "buyNumber") val plays: Int = 0,
    @Json(name = "tags") val tagList: List<String> = arrayListOf(),
    @Json(name = "testHours") val courseHour: Double = 0.0,
    @Json(name = "progress_percent") val studyProgress:Double = 0.0
) {
    /**
     * toInt() truncates toward zero, so 9.99 becomes 9 and 0.5 becomes 0.
     */
    val priceInt
        get() = currentPrice.toInt()

    /**
     * Built on the truncated price, so any price strictly between -1.0 and 1.0 counts as free, for
     * example 0.5.
     */
    val isFree
        get() = priceInt == 0
}
