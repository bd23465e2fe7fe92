/*
 * Fetches the news list for an occupation through a Retrofit service obtained from ApiClient on
 * each call. The two entry points differ only in the page size of their single first-page request.
 */
package com.ixdalio.zh.news.api

import retrofit2.http.GET
import retrofit2.http.Query
import app.network.ApiClient

object NewsListApi {
    suspend fun fetchLatestNews(occupationId: String): NewsListResp {
        return ApiClient.createService(NewsListService::class.java, apiPath = "customerGoods/customerGoods/appapi/information/")
            .fetchNewsPage(occupationId, 1, 5)
    }

    /**
     * Requests only page 1 with pageSize 200, so entries past the first 200 are not fetched.
     */
    suspend fun fetchAllNews(occupationId: String): NewsListResp {
        return ApiClient.createService(NewsListService::class.java, apiPath = "customerGoods/customerGoods/appapi/information/")
            .fetchNewsPage(occupationId, 1, 200)
    }

    interface NewsListService {
        @GET("getInformationList")
        suspend fun fetchNewsPage(
            @Query("occupationId") occupationId: String,
            @Query("currentPage") currentPage: Int,
            @Query("pageSize") pageSize: Int
        ): NewsListResp
    }
}
