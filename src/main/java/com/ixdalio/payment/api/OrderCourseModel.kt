/*
 * One purchased item in an order, mapped from snake_case JSON keys; every field has a default, so
 * a missing key gives an empty string or a zero price.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderCourseModel(
        @Json(name = "course_id") val courseId: String = "",
        @Json(name = "goods_name") val courseName: String = "",
        @Json(name = "goods_type") val courseType: String = "",
        @Json(name = "image_url") val courseImage: String = "",
        @Json(name = "price") val coursePrice: Double = 0.0
){
    /**
     * These checks compare goods_type with fixed codes, so any other code makes both false.
     */
    val isCommon :Boolean  get() = courseType == "016003"
    val isProject :Boolean  get() = courseType == "016007"
}
