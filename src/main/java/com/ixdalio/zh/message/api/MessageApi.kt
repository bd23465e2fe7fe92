/*
 * Sends the login name as the login_name query parameter to two GET endpoints under the message
 * path: one lists all notices and one updates the status of all notices. Each call creates a new
 * service through ApiClient and suspends, so it must run inside a coroutine.
 */
package com.ixdalio.zh.message.api

import app.network.ApiClient
import com.ixdalio.network.BaseResp
import retrofit2.http.GET
import retrofit2.http.Query

object MessageApi {

    suspend fun fetchAllNotices(loginName: String):MessageListResp{
        return ApiClient.createService(IMessageApiService::class.java, apiPath = "customerCore/customerCore/appapi/message/")
            .fetchAllNotices(loginName)
    }

    suspend fun updateAllNoticeStatus(loginName: String):BaseResp{
        return ApiClient.createService(IMessageApiService::class.java, apiPath = "customerCore/customerCore/appapi/message/")
            .updateAllNoticeStatus(loginName)
    }

    interface IMessageApiService {
        @GET("getAllNoticeList")
        suspend fun fetchAllNotices(@Query("login_name") loginName: String):MessageListResp

        @GET("updateAllNoticeStatus")
        suspend fun updateAllNoticeStatus(@Query("login_name") loginName: String):BaseResp
    }
}
