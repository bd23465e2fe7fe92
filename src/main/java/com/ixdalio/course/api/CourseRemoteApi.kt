/*
 * Wraps the course HTTP endpoints. Each public suspend function builds a CourseService through
 * ApiClient.createService with the same apiPath, calls one Retrofit method and returns its
 * response unchanged. The wrappers reorder arguments to match the interface and fix the paging
 * values wherever an endpoint takes them. No state is kept between calls, because a new service is
 * created for every request.
 */
package com.ixdalio.course.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

object CourseRemoteApi {

    /**
     * 课程视图数据
     * api: customerGoods/customerGoods/appapi/getCourseInfo
     */
    suspend fun getCourseInfo(userId: String, courseId: String, projectId: String): CourseInfoResp {
        // Arguments are passed by position, so courseId goes first here even though the wrapper
        // takes userId first. Swapping them would send each value under the other query name.
        return ApiClient.createService(CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
            .fetchCourseInfo(courseId, userId, projectId)
    }

    /**
     * 课程包视图数据
     * api: customerGoods/customerGoods/appapi/getSectionInfo
     */
    suspend fun getSectionInfo(
        userId: String,
        sectionId: String,
        courseId: String,
        projectId: String
    ): SectionInfoResp {
        // The interface expects sectionId, courseId, projectId and userId in that order, which
        // differs from this wrapper's parameter order.
        return ApiClient.createService(CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
            .fetchSectionInfo(sectionId, courseId, projectId, userId)
    }

    /**
     * 获取推荐课程
     */
    suspend fun getQualityCourses(occupationId: String): QualityCoursesResp {
        // Always requests page 1 with a page size of 5.
        return ApiClient.createService(CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
            .fetchQualityCourses(occupationId, 1, 5)
    }

    /**
     * 科目下课程
     */
    suspend fun getOccupationCourses(occupationId: String): OccupationCoursesResp {
        return ApiClient.createService(CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
            .fetchOccupationCourses(occupationId)
    }

    /**
     * 获取研修项目的学习课程
     */
    suspend fun getProjectLearningCourses(
        userId: String,
        projectId: String
    ): ProjectLearningCourseListResp {
        // In the interface call, projectId comes before userId.
        return ApiClient.createService(CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
            .fetchProjectGoods(projectId, userId)
    }

    /**
     * 获取用户全部学习项目列表(各个科目、学时、进度)
     */
    suspend fun getUserLearningList(userId: String): UserLearningListResp {
        // Requests page 1 with a page size of 100, so entries beyond that page are not fetched by
        // this call.
        return ApiClient.createService(CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
            .fetchMyStudyList(userId, 1, 100)
    }

    /**
     * The paths have no leading slash, so Retrofit resolves them against the service's base URL
     * rather than against the host root.
     */
    interface CourseService {
        @GET("getCourseInfo")
        suspend fun fetchCourseInfo(
            @Query("courseId") courseId: String,
            @Query("userId") userId: String,
            @Query("projectId") projectId: String
        ): CourseInfoResp

        @GET("getSectionInfo")
        suspend fun fetchSectionInfo(
            @Query("sectionId") sectionId: String,
            @Query("courseId") courseId: String,
            @Query("projectId") projectId: String,
            @Query("userId") userId: String,
        ): SectionInfoResp

        /**
         * This path, like getMyStudyList's, adds a subdirectory below the shared base.
         */
        @GET("project/getProjectGoods")
        suspend fun fetchProjectGoods(
            @Query("projectId") projectId: String, @Query("userId") userId: String,
        ): ProjectLearningCourseListResp

        @GET("userStudyResource/getMyStudyList")
        suspend fun fetchMyStudyList(
            @Query("userId") userId: String,
            @Query("currentPage") currentPage: Int,
            @Query("pageSize") pageSize: Int,
        ): UserLearningListResp

        @GET("qualityCourses")
        suspend fun fetchQualityCourses(
            @Query("occupationId") occupationId: String,
            @Query("currentPage") currentPage: Int,
            @Query("pageSize") pageSize: Int,
        ): QualityCoursesResp

        @GET("occupationCourses")
        suspend fun fetchOccupationCourses(
            @Query("occupationId") occupationId: String,
        ): OccupationCoursesResp
    }
}
