/*
 * Submit response whose data key holds the exam result, defaulting to an empty ExamResultModel.
 */
package com.ixdalio.exam.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPaperResp(@Json(name = "data") val examResult: ExamResultModel
  = ExamResultModel()) : BaseResp()
