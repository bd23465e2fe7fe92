/*
 * Wraps an SmsCaptcha under data, defaulting to an empty one; message and status are inherited.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptchaResp(
  @Json(name = "data")
  val `data`: SmsCaptcha = SmsCaptcha(),
) : BaseResp()
