/*
 * Wraps the online-exam HTTP endpoints as suspend calls for listing exams, checking or entering
 * one, and saving or submitting answers. Each public function builds a fresh Retrofit service for
 * ExamApi through ApiClient with the same apiPath, then forwards its arguments to the matching
 * endpoint. Listing, checking and entering take an examId. Saving and submitting take a recordId
 * and a list of answers, which is first serialized to one JSON string. Only enterExam and
 * submitPaper register the extra type adapters.
 */
package com.ixdalio.exam.api

import app.network.ApiClient
import com.ixdalio.network.BaseResp
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object ExamService {
    suspend fun getExamList(userId: String, projectId: String, projectType: String,
                            currentPage: Int): ExamListResp {
        val service = ApiClient.createService(ExamApi::class.java,
                apiPath = "customerGoods/customerGoods/appapi/student/onlineExam/")
        // The page size is fixed at 200, so callers choose only the page number, sent as curPage.
        return service.projectOnlineExamList(userId, projectId, projectType, currentPage, 200)
    }

    /**
     * 进入考试
     */
    suspend fun enterExam(userId: String, projectType: String, examId: String): ExamPaperInfoResp {
        // These three adapters are registered only here and in submitPaper; the other calls build
        // services without them.
        val service = ApiClient.createService(ExamApi::class.java,
                apiPath = "customerGoods/customerGoods/appapi/student/onlineExam/",
                typedAdapterArray = arrayOf(PaperStatusAdapter(), QuestionTypeAdapter(),
                        AnswerStatusAdapter()))
        return service.enterExamination(userId, projectType, examId)
    }

    suspend fun checkExam(userId: String, projectType: String, examId: String): ExamStatusResp {
        val service = ApiClient.createService(ExamApi::class.java,
                apiPath = "customerGoods/customerGoods/appapi/student/onlineExam/")
        return service.checkExamination(userId, projectType, examId)
    }

    suspend fun saveAnswers(userId: String, projectType: String, recordId: String,
                            userAnswer: List<UserAnswerQuestionModel>): BaseResp {
        // The answer list becomes one JSON string because the endpoint receives it as the
        // answerData query parameter rather than as a request body.
        val answerData = ApiClient.toJsonList(userAnswer,
                UserAnswerQuestionModel::class.java)
        val service = ApiClient.createService(ExamApi::class.java,
                apiPath = "customerGoods/customerGoods/appapi/student/onlineExam/")
        return service.saveAnswer(userId, projectType, recordId, answerData)
    }

    suspend fun submitPaper(userId: String, projectType: String, recordId: String,
                            userAnswer: List<UserAnswerQuestionModel>): SubmitPaperResp {
        // Serialized the same way as in saveAnswers; the response is a SubmitPaperResp instead of
        // a plain BaseResp.
        val answerData = ApiClient.toJsonList(userAnswer,
                UserAnswerQuestionModel::class.java)
        val service = ApiClient.createService(ExamApi::class.java,
                apiPath = "customerGoods/customerGoods/appapi/student/onlineExam/",
                typedAdapterArray = arrayOf(PaperStatusAdapter(),
                QuestionTypeAdapter(), AnswerStatusAdapter()))
        return service.submit(userId, projectType, recordId, answerData)
    }

    interface ExamApi {
        @GET("projectOnlineExamList")
        suspend fun projectOnlineExamList(@Query("userId") userId: String, @Query("projectId")
        projectId: String, @Query("projectType") projectType: String, @Query("curPage")
                                          currentPage: Int, @Query("pageSize") pageSize: Int): ExamListResp
        @GET("enterExamination")
        suspend fun enterExamination(@Query("userId") userId: String, @Query("projectType")
                                     projectType: String, @Query("id") examId: String): ExamPaperInfoResp
        @GET("checkExamination")
        suspend fun checkExamination(@Query("userId") userId: String,
            @Query("projectType") projectType: String,
            @Query("id") examId: String): ExamStatusResp
        @POST("saveAnswer")
        suspend fun saveAnswer(@Query("userId") userId: String, @Query("projectType") projectType: String,
                               @Query("recordId") recordId: String, @Query("answerData")
                               answerData: String): BaseResp
        @POST("submit")
        suspend fun submit(@Query("userId") userId: String, @Query("projectType") projectType: String,
                           @Query("recordId") recordId: String, @Query("answerData")
                           answerData: String): SubmitPaperResp
    }
}
