/*
 * Describes one area: two ids, a level, a parent code id and a name. Every field has a zero or
 * empty-string default, so any of them can be omitted.
 */
package com.ixdalio.user.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaInfo(
    @Json(name = "codeId")
    val codeId: Long = 0L,
    /**
     * id
     */
    @Json(name = "id")
    val id: Int = 0,
    /**
     * 等级
     */
    @Json(name = "level")
    val level: Int = 0,
    /**
     * 上级代号
     */
    @Json(name = "parentCodeId")
    val parentCodeId: Long = 0L,
    /**
     * 名称
     */
    @Json(name = "positionName")
    val positionName: String = ""
)
