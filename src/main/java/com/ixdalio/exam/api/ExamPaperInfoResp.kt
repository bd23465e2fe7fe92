package com.ixdalio.exam.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 试卷信息
 */
@JsonClass(generateAdapter = true)
data class ExamPaperInfoResp(
    @Json(name = "data")
    val paperInfo: PaperInfoModel = PaperInfoModel()

) : BaseResp()
