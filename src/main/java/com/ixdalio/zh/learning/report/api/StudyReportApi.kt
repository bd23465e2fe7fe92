/*
 * Exposes three suspend calls to the study report endpoints. Each fetch gets a ReportService from
 * ApiClient.createService with PATH_REPORT as apiPath, invokes one GET and returns the parsed
 * response type.
 */
package com.ixdalio.zh.learning.report.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

object StudyReportApi {

    interface ReportService {
        /**
         * 获取用户最新一篇学习周报
         */
        @GET("getLastStudyWeekly")
        suspend fun getLastStudyWeekly(
            @Query("userId") userId: String
        ): LatestReportResp

        /**
         * 分页获取用户周报列表
         */
        @GET("getStudyWeeklyList")
        suspend fun getStudyWeeklyList(
            @Query("userId") userId: String,
            @Query("currentPage") currentPage: Int = 1,
            @Query("pageSize") pageSize: Int = 100,
        ): ReportListResp

        /**
         * 获取周报详情
         */
        @GET("getStudyWeeklyDetail")
        suspend fun getStudyWeeklyDetail(
            @Query("id") id: Int
        ): ReportInfoResp
    }

    /**
     * Passed as apiPath to every createService call below.
     */
    private const val PATH_REPORT = "customerGoods/customerGoods/appapi/userStudyRecord/"

    suspend fun fetchLatestReport(userId: String): LatestReportResp {
        return ApiClient
            .createService(ReportService::class.java, apiPath = PATH_REPORT)
            .getLastStudyWeekly(userId)
    }

    /**
     * Relies on the interface defaults, so it always asks for page 1 with pageSize 100; later
     * pages are never requested here.
     */
    suspend fun fetchReportList(userId: String): ReportListResp {
        return ApiClient
            .createService(ReportService::class.java, apiPath = PATH_REPORT)
            .getStudyWeeklyList(userId)
    }

    suspend fun fetchReportInfo(reportId: Int): ReportInfoResp {
        return ApiClient
            .createService(ReportService::class.java, apiPath = PATH_REPORT)
            .getStudyWeeklyDetail(reportId)
    }
}
