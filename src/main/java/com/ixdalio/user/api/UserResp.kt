/*
 * Wraps the user-info model read from the JSON field "data" in the base response type.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResp(
        @Json(name = "data")
        val userInfo: UserInfoModel = UserInfoModel()
) : BaseResp()
