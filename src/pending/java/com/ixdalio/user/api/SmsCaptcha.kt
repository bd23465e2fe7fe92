package com.ixdalio.user.api

import gd.Json
import gd.JsonClass

/**
 * smsCodeKey is mutable and defaults to an empty string when the key is missing.
 */
@JsonClass(generateAdapter = true)
data class SmsCaptcha(
    @Json(name = "smsCodeKey")
    var smsCodeKey: String = ""
)
