/*
 * Response that wraps an AccountStatusFlow payload, which is empty by default, alongside the
 * inherited BaseResp fields.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountStatusResp(
    @Json(name = "data")
    val data: AccountStatusFlow = AccountStatusFlow()
): BaseResp()
