package com.ixdalio.zh.learning.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 用户学习记录 API
 */
object StudyRecordApi {

    /**
     * 获取用户学习记录
     * @param userId 用户ID
     * @return 学习记录响应
     */
    suspend fun fetchStudyRecord(userId: String): StudyRecordResp {
        // A new service is requested on every call; the relative path "getStudyRecord" is resolved
        // against this apiPath.
        return ApiClient.createService(
            service = StudyRecordService::class.java,
            apiPath = "customerGoods/customerGoods/appapi/userStudyResource/"
        ).getStudyRecord(userId)
    }

    interface StudyRecordService {
        /**
         * userId is sent as a query parameter, so the request is GET getStudyRecord?userId=<id>.
         */
        @GET("getStudyRecord")
        suspend fun getStudyRecord(@Query("userId") userId: String): StudyRecordResp
    }
}
