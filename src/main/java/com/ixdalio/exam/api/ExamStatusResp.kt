/*
 * Holds the response's data string as recordId, defaulting to empty.
 */
package com.ixdalio.exam.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamStatusResp(
  @Json(name = "data") val recordId: String=""
) : BaseResp()
