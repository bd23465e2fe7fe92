/*
 * Wraps a Retrofit service for the project endpoints under one API path. Each wrapper builds the
 * service through ApiClient on every call and forwards its arguments as query parameters. Both
 * wrappers are suspend functions, so callers must run them from a coroutine.
 */
package com.ixdalio.course.pro.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.ixdalio.network.BaseResp

object ProjectApi {

    interface ProjectService {
        @GET("projectInfo")
        suspend fun getProjectInfo(
            @Query("userId") userId: String,
            @Query("projectId") projectId: String
        ): ProjectInfoResp

        /**
         * All six values travel as query parameters of a POST, with no request body.
         */
        @POST("saveProgress")
        suspend fun saveStudyProgress(
            @Query("userId") userId: String,
            @Query("projectId") projectId: String,
            @Query("courseId") courseId: String,
            @Query("chapterId") chapterId: String,
            @Query("sectionId") sectionId: String,
            @Query("studyLocation") studyLocation: Int
        ): BaseResp
    }


    suspend fun getProjectInfo(userId: String, projectId: String): ProjectInfoResp {
        val service = ApiClient.createService(ProjectService::class.java, apiPath = "customerGoods/customerGoods/appapi/project/")
        return service.getProjectInfo(userId, projectId)
    }

    /**
     * chapterId comes last with an empty default so callers without a chapter can omit it; the
     * call below passes it in the service's parameter order.
     */
    suspend fun saveStudyProgress(
        userId: String, projectId: String, courseId: String, sectionId: String, studyLocation: Int,
        chapterId: String = ""
    ): BaseResp {
        val service = ApiClient.createService(ProjectService::class.java, apiPath = "customerGoods/customerGoods/appapi/project/")
        return service.saveStudyProgress(userId, projectId, courseId, chapterId, sectionId, studyLocation)
    }
}
