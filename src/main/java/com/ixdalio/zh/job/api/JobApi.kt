/*
 * Builds the job service on a fixed path under ApiClient, creating it anew on each call, and
 * fetches page 1 with ten hot jobs; the two URL helpers append a page path and the given token or
 * id to ApiClient.apiKey.
 */
package com.ixdalio.zh.job.api

import retrofit2.http.GET
import retrofit2.http.Query
import app.network.ApiClient

object JobApi {
    interface JobApiService {
        @GET("getHotJobList")
        suspend fun fetchHotJobList(
            @Query("currentPage") currentPage: Int,
            @Query("pageSize") pageSize: Int,
        ): HotJobListResp
    }

    suspend fun fetchHotJobs(): HotJobListResp {
        return ApiClient.createService(
            JobApiService::class.java,
            apiPath = "customerGoods/customerGoods/appapi/job/"
        )
            .fetchHotJobList(1, 10)
    }

    fun getResumePageUrl(tokenValue: String): String {
        return ApiClient.apiKey + "subpages/resume/index?token=$tokenValue"
    }

    fun getJobDetailUrl(jobId: String): String {
        return ApiClient.apiKey + "subpages/job-detail/index?id=$jobId"
    }
}
