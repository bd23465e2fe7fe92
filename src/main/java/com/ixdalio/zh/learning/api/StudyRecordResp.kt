package com.ixdalio.zh.learning.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 学习记录响应
 */
@JsonClass(generateAdapter = true)
data class StudyRecordResp(
    @Json(name = "data")
    val data: StudyRecordModel = StudyRecordModel()
) : BaseResp()
