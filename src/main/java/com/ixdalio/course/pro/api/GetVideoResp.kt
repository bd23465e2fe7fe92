/*
 * Response whose data is a single string, with a default used when the key is missing.
 */
package com.ixdalio.course.pro.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetVideoResp(@Json(name = "data")
                        val data: String = ""): BaseResp() {
}
