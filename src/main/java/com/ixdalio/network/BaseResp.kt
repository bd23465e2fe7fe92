/*
 * Carries a response's message and status, which default to an empty string and -1 when absent.
 */
package com.ixdalio.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseResp {
    @Json(name = "message")
    var message: String = ""

    @Json(name = "status")
    var status: Int = -1
}
