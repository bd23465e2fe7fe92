package com.ixdalio.exam.api

import com.ixdalio.network.BaseResp
import gd.Json
import gd.JsonClass

/**
 * The JSON "data" field maps to recordId, which defaults to "" when absent.
 */
@JsonClass(generateAdapter = true)
data class ExamStatusResp(
  @Json(name = "data") val recordId: String=""
) : BaseResp()
