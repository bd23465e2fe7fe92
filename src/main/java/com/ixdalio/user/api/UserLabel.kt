/*
 * Holds one user label whose three string fields default to empty when the JSON omits them.
 */
package com.ixdalio.user.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLabel(
        @Json(name = "labelId") val labelId: String = "",
        @Json(name = "labelName") val labelName: String = "",
        @Json(name = "labelType") val labelType: String = ""
)
