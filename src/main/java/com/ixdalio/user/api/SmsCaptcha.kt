/*
 * Holds the SMS code key; a missing key leaves it empty.
 */
package com.ixdalio.user.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsCaptcha(
    @Json(name = "smsCodeKey")
    var smsCodeKey: String = ""
)
