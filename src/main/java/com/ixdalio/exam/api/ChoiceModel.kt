package com.ixdalio.exam.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 选项
 */
@JsonClass(generateAdapter = true)
data class ChoiceModel(
    /**
     * 选项id
     */
    @Json(name = "id")
    val id: String = "",
    /**
     * 选项序号
     */
    @Json(name = "sort")
    val sort: Int = 0,
    /**
     * 选项代码
     */
    @Json(name = "code")
    val code: String = "",
    /**
     * 选项内容
     */
    @Json(name = "content")
    val content: String = ""
)
