/*
 * Wraps the occupation endpoints as suspend calls. Each loader builds a service from
 * OccupationService through ApiClient with the shared path, makes one GET request and returns the
 * parsed response object. No state is kept between calls, so the loaders can run in any order.
 * Network or parsing failures reach the caller.
 */
package com.ixdalio.zh.occupation.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 职业体验模块接口域
 */
object OccupationApi {

    private const val baseUrl = "customerGoods/customerGoods/appapi/occupation/"

    suspend fun loadAllCategories(): AllOccupationListResp {
        return ApiClient.createService(
            OccupationService::class.java,
            apiPath = baseUrl
        ).getAllCategoryOccupations()
    }

    suspend fun loadOccupationInfo(occupationId: String): OccupationInfoResp {
        return ApiClient.createService(
            OccupationService::class.java,
            apiPath = baseUrl
        ).getOccupation(occupationId)
    }

    suspend fun loadOccupationsByLabel(labelId: String): OccupationListResp {
        return ApiClient.createService(
            OccupationService::class.java,
            apiPath = baseUrl
        ).getOccupationsByLabel(labelId)
    }

    /**
     * Always asks for exactly three entries through the size query parameter.
     */
    suspend fun loadRandomOccupations(): OccupationListResp {
        return ApiClient.createService(
            OccupationService::class.java,
            apiPath = baseUrl
        ).getRandomList(3)
    }

    interface OccupationService {
        /**
         * 获取全部职业体验列表
         */
        @GET("getAllCategoryOccupatios")
        suspend fun getAllCategoryOccupations(): AllOccupationListResp

        /**
         * 获取职业详情
         */
        @GET("getOccupation")
        suspend fun getOccupation(@Query("id") occupationId: String): OccupationInfoResp

        /**
         * 根据标签获取职业体验列表
         */
        @GET("getOccupationsByLabel")
        suspend fun getOccupationsByLabel(@Query("labelId") labelId: String): OccupationListResp

        /**
         * 获取随机职业体验列表
         */
        @GET("getRandomList")
        suspend fun getRandomList(@Query("size") resultCount: Int): OccupationListResp
    }
}
