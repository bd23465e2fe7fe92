/*
 * Teacher record with five string fields read from same-named JSON keys, each defaulting to empty.
 */
package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeacherBean(
    @Json(name = "isShow") val isShow: String = "",
    @Json(name = "teacherDes") val teacherDes: String = "",
    @Json(name = "teacherId") val teacherId: String = "",
    @Json(name = "teacherName") val teacherName: String = "",
    @Json(name = "teacherUrl") val teacherUrl: String = ""
)
