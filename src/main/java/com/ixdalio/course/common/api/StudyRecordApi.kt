/*
 * Sends study start, end and progress reports for a user's course section to the server as POST
 * requests whose arguments travel as query parameters. Each wrapper method builds the Retrofit
 * service from ApiClient with the same apiPath and at once forwards its arguments to the matching
 * interface method, returning the server's BaseResp.
 */
package com.ixdalio.course.common.api

import com.ixdalio.network.BaseResp
import app.network.ApiClient
import retrofit2.http.POST
import retrofit2.http.Query

object StudyRecordApi {
    suspend fun startStudy(userId: String, courseId: String, sectionId: String): BaseResp {
        // The service is built again on each call, so the apiPath string here must stay in step
        // with the other two methods.
        return ApiClient.createService(StudyRecordService::class.java, apiPath = "customerGoods/customerGoods/appapi/").startStudy(userId, courseId, sectionId)
    }

    suspend fun endStudy(userId: String, courseId: String, sectionId: String): BaseResp {
        return ApiClient.createService(StudyRecordService::class.java, apiPath = "customerGoods/customerGoods/appapi/").endStudy(userId, courseId, sectionId);
    }

    suspend fun saveProgress(userId: String, courseId: String, sectionId: String, studyLocation: Int): BaseResp {
        return ApiClient.createService(StudyRecordService::class.java, apiPath = "customerGoods/customerGoods/appapi/").saveProgress(userId, courseId, sectionId, studyLocation)
    }

    interface StudyRecordService {
        @POST("userStudyResource/startStudy")
        suspend fun startStudy(
            @Query("userId") userId: String,
            @Query("courseId") courseId: String,
            @Query("sectionId") sectionId: String
        ): BaseResp;

        @POST("userStudyResource/endStudy")
        suspend fun endStudy(
            @Query("userId") userId: String,
            @Query("courseId") courseId: String,
            @Query("sectionId") sectionId: String
        ): BaseResp;

        /**
         * Unlike startStudy and endStudy, this endpoint takes snake_case query names (user_id,
         * course_id, section_id, study_location), so renaming them to match the others would
         * change the request.
         */
        @POST("userStudyResource/saveProgress")
        suspend fun saveProgress(
            @Query("user_id") userId: String,
            @Query("course_id") courseId: String,
            @Query("section_id") sectionId: String,
            @Query("study_location") studyLocation: Int
        ): BaseResp;
    }
}
