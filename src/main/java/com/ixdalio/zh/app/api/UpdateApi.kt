/*
 * Fetches the newest Android app version: a Retrofit service under the
 * customerCore/appPackageVersion/ path calls appGetLastedVersion with system=android and returns
 * the parsed CheckUpdateResp.
 */
package com.ixdalio.zh.app.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

object UpdateApi {

    suspend fun fetchLatestVersion(): CheckUpdateResp {
        return ApiClient.createService(VersionService::class.java, apiPath = "customerCore/appPackageVersion/")
                .getLatestVersion("android")
    }

    interface VersionService {

        /**
         * 获取APP最新版本
         */
        @GET("appGetLastedVersion")
        suspend fun getLatestVersion(@Query("system") os: String): CheckUpdateResp

    }

}
