/*
 * Label record mapped from JSON keys, some of which are spelled differently from the properties.
 * Every property has a default, so a missing key gives an empty string or 0.
 */
package com.ixdalio.user.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelModel(
    @Json(name = "fullBackroundImageUrl")
    val backgroundImageUrl: String = "",
    @Json(name = "backroundWord")
    val backgroundWord: String = "",
    @Json(name = "createTime")
    val createTime: Long = 0,
    @Json(name = "labelId")
    val labelId: String = "",
    @Json(name = "labelName")
    val labelName: String = "",
    @Json(name = "labelNo")
    val labelNo: String = "",
    @Json(name = "labelType")
    val labelType: String = ""
)
