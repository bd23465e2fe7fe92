/*
 * Declares the Retrofit endpoints that UserRepository calls; Retrofit builds the implementation
 * from these annotations. Each method's annotations decide the HTTP verb, the relative path, and
 * whether arguments travel as query parameters, form fields, a path segment or multipart parts.
 * Paths have no leading slash, so they resolve against the base URL the service was created with.
 * That is why UserRepository chooses an apiPath per group. Every method suspends and returns the
 * parsed response type directly.
 */
package com.ixdalio.user.api

import com.ixdalio.network.BaseResp
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    /**
     * The code replaces {pidCode} and is encoded as a path segment.
     */
    @GET("selectAreaInfoByPidCode/{pidCode}")
    suspend fun getAreasByCode(@Path("pidCode") code: String): AreaListResp

    /**
     * All four values are required query parameters with no defaults, so callers choose page and
     * size themselves.
     */
    @GET("findLabelListByParam")
    suspend fun getLabelList(
        @Query("isIssue") isIssue: Int,
        @Query("labelType") labelType: Int,
        @Query("currentPage") currentPage: Int,
        @Query("pageSize") pageSize: Int
    ): LabelListResp

    /**
     * 绑定标签用户。
     * @param labelType 标签类型，1-单选，2-多选。
     * @param userId 用户id。
     * @param labelIds 标签id，多个用逗号分隔。
     */
    @POST("userLabel/userBindingLabel")
    suspend fun bindLabels(
        @Query("labelType") labelType: Int,
        @Query("userId") userId: String,
        @Query("labelIds") labelIds: String
    ): BaseResp

    //注销账号
    @POST("closeAccount")
    suspend fun closeAccount(
        @Query("userId") userId: String
    ): BaseResp

    //校验验证码
    @POST("checkSmsCode")
    suspend fun checkSmsCode(
        @Query("smsCodeKey") smsCodeKey: String,
        @Query("smsCode") smsCode: String
    ): BaseResp

    //校验账号
    @POST("verifyPhone")
    suspend fun verifyPhone(
        @Query("userId") userId: String,
        @Query("phone") phone: String
    ): BaseResp


    //忘记密码时，重置密码
    @FormUrlEncoded
    @POST("resetPassword")
    suspend fun resetPassword(
        @Field("mobile") mobile: String,
        @Field("newPassword") newPassword: String
    ): BaseResp

    //取消注销账号
    @POST("revocationCloseAccount")
    suspend fun revokeCloseAccount(
        @Query("userId") userId: String
    ): BaseResp

    //账号注销状态
    @GET("lastCloseAccountFlow")
    suspend fun getAccountStatus(
        @Query("userId") userId: String
    ): AccountStatusResp

    //修改用户信息
    @Multipart
    @POST("updateUser")
    suspend fun updateUser(
        @PartMap partMap: HashMap<String, RequestBody>,
        @Part avatar: MultipartBody.Part?
    ): BaseResp

    /**
     * These form field names are snake_case, unlike the camelCase names elsewhere; renaming them
     * changes what the endpoint receives.
     */
    @FormUrlEncoded
    @POST("change_password")
    suspend fun changePassword(
        @Field("login_name") loginName: String,
        @Field("old_pass") oldPassword: String,
        @Field("new_pass") newPassword: String
    ): BaseResp


    //修改手机号
    @FormUrlEncoded
    @POST("changePhone")
    suspend fun changePhone(
        @Field("userId") userId: String,
        @Field("phone") phone: String,
        @Field("smsCodeKey") smsCodeKey: String,
        @Field("smsCode") smsCode: String,
        @Field("needVerifySmsCode") needVerifySmsCode: Int
    ): UpdatePhoneResp

    //获取用户信息
    @GET("selectUserInfoById")
    suspend fun getUserInfo(
        @Query("userId") userId: String
    ): UserResp

    //获取验证码
    @GET("getSmsCode")
    suspend fun getSmsCode(
        @Query("phone") phone: String,
        @Query("imageCodeKey") imageCodeKey: String = "",
        @Query("imageCode") imageCode: String = "",
        @Query("needImageCheck") needImageCheck: Int = 0,
        @Query("registeUse") registerUse: String = ""
    ): SmsCaptchaResp

    //验证码登陆
    @FormUrlEncoded
    @POST("verifCodeAuthen")
    suspend fun loginWithSmsCode(
        @Field("phone") phone: String,
        @Query("smsCodeKey") smsCodeKey: String,
        @Query("smsCode") smsCode: String
    ): UserResp

    //注册
    @POST("userRegist")
    suspend fun register(
        @Query("phone") phone: String,
        @Query("password") password: String,
        @Query("smsCodeKey") smsCodeKey: String,
        @Query("smsCode") smsCode: String
    ): UserResp

    //更新密码
    @POST("updateUserPassword")
    suspend fun updatePassword(
        @Query("userId") userId: String,
        @Query("password") password: String
    ): BaseResp

    //登陆
    @FormUrlEncoded
    @POST("userLogin")
    suspend fun login(
        @Field("phone") phone: String,
        @Field("password") password: String
    ): UserResp
}
