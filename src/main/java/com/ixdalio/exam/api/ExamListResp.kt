package com.ixdalio.exam.api

import com.ixdalio.network.BasePage
import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  考试列表
 */
@JsonClass(generateAdapter = true)
data class ExamListResp(
    @Json(name = "data")
    val data: BasePage<ExamModel> = BasePage()
) : BaseResp()
