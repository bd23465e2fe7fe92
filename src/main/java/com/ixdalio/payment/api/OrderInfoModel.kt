/*
 * Order record parsed from JSON, with a default for every field, so missing keys give empty
 * strings, zeros, OrderStatus.None or an empty course list. Helpers read the first course line and
 * merge the two order-number keys into one value.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderInfoModel(
        @Json(name = "id") val orderId: String = "",

        @Json(name = "orderNo") val _orderNo1: String = "",

        @Json(name = "no") val _orderNo2: String = "",

        @Json(name = "amount") val amount: Double = 0.0,

        @Json(name = "createdTimetamp") val createdTimestamp: Long = 0L,

        @Json(name = "created_at") val createdTime: String = "",

        @Json(name = "payTime") val payTime: String = "",

        @Json(name = "payType") val payType: String = "",

        @Json(name = "refundTime") val refundTime: String = "",

        /** 使用[OrderStatus] 取值比较 */
        @Json(name = "status") val statusCode: OrderStatus = OrderStatus.None,

        @Json(name = "statusName") val statusName: String = "",

        @Json(name = "items") val courseList: List<OrderCourseModel> = listOf()
){

    /**
     * Each first-course helper returns an empty value instead of throwing when items is empty.
     */
    fun getFirstCourse() = if (courseList.isEmpty()) OrderCourseModel() else courseList[0]

    fun getFirstCourseName() = if (courseList.isEmpty()) "" else courseList[0].courseName

    fun getFirstCourseId() = if (courseList.isEmpty()) "" else courseList[0].courseId

    fun getFirstCourseImage() = if (courseList.isEmpty()) "" else courseList[0].courseImage

    /**
     * orderNo is preferred, and the "no" key is used only when it is empty; for example, orderNo
     * "" and no "A1" give "A1".
     */
    val orderNo: String get() = _orderNo1.ifEmpty { _orderNo2 }

    /**
     * toInt truncates toward zero, so an amount of 12.9 is shown as ¥12.
     */
    val formattedAmount: String get() = "¥${amount.toInt()}"
}
