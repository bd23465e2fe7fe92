/*
 * Holds the four string fields of a join-course payload, each defaulting to empty, with id and
 * name read from differently named JSON keys.
 */
package com.ixdalio.course.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinCourse(
    @Json(name = "buttonText")
    val id:String = "",
    @Json(name = "description")
    val name:String = "",
    @Json(name = "projectId")
    val projectId:String = "",
    @Json(name = "weChat")
    val weChat:String = ""
)
