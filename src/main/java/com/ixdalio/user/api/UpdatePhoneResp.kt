/*
 * Response carrying a boolean data that defaults to false; message and status are inherited.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePhoneResp(
  @Json(name = "data")
  val data: Boolean = false,
) : BaseResp()
