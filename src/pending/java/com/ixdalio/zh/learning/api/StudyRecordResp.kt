package com.ixdalio.zh.learning.api

import com.ixdalio.network.BaseResp
import gd.Json
import gd.JsonClass

/**
 * 学习记录响应
 */
@JsonClass(generateAdapter = true)
data class StudyRecordResp(
    @Json(name = "data")
    val data: StudyRecordModel = StudyRecordModel()
) : BaseResp()
