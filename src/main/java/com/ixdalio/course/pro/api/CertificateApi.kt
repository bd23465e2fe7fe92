package com.ixdalio.course.pro.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.Query

object CertificateApi {
    /**
     * Creates the service on each call; the requested path is apiPath plus
     * "selectUserProjectCertificate".
     */
    suspend fun fetchCertificate(userId: String, projectId: String): CertificateInfoResp {
        return ApiClient.createService(CertificateService::class.java,
            apiPath = "customerGoods/customerGoods/appapi/userCertificate/").requestCertificate(userId, projectId)
    }

    interface CertificateService {
        /**
         * The relative path has no leading slash, so it is appended to the trailing-slash
         * apiPath.
         */
        @GET("selectUserProjectCertificate")
        suspend fun requestCertificate(@Query("userId") userId: String,
                                       @Query("projectId") projectId: String): CertificateInfoResp
    }
}
