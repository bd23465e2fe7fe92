/*
 * Wraps the user-account endpoints of UserService as suspend functions. Each method asks ApiClient
 * for a UserService bound to an apiPath, turns its arguments into the shape the endpoint expects,
 * and returns the parsed response unchanged. Passwords are never passed on as given: they go
 * through PasswordHasher and are upper-cased first. Most calls use the customerUser appapi path,
 * while areas and labels use their own paths. No state is held between calls.
 */
package com.ixdalio.user.api

import security.PasswordHasher
import app.network.ApiClient
import com.ixdalio.network.BaseResp
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * Holds no fields; a service is requested from ApiClient inside every method, so each call builds
 * its request with the apiPath given there.
 */
object UserRepository {

    //查询账户状态
    suspend fun getAccountStatus(userId: String): AccountStatusResp {
        // Only this method registers AccountReviewStatusAdapter with the service, so that adapter
        // applies to this request alone.
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/", typedAdapterArray = arrayOf(AccountReviewStatusAdapter()))
        return service.getAccountStatus(userId)
    }

    // 获取地区
    suspend fun getAllProvinces(): AreaListResp{
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/area/")
        // Sends a fixed parent code; getAreasByProvince hits the same endpoint with a
        // caller-supplied code, so the two differ only in which parent is queried.
        return service.getAreasByCode("100000000000")
    }

    suspend fun getAreasByProvince(provinceCode: String):  AreaListResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/area/")
        return service.getAreasByCode(provinceCode)
    }

    // 校验账户
    suspend fun verifyUserPhone(userId: String, phone: String): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        return service.verifyPhone(userId, phone)
    }

    // 校验验证码
    suspend fun checkSmsCode(smsCodeKey: String, smsCode: String): BaseResp{
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        return service.checkSmsCode(smsCodeKey, smsCode)
    }

    // 注销账户
    suspend fun closeAccount(userId: String): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        return service.closeAccount(userId)
    }

    // 获取标签
    suspend fun getIssuedLabelList(): LabelListResp {
        val labelService = ApiClient.createService(UserService::class.java, apiPath = "customerCore/labelDictionary/")
        // Arguments map to isIssue, labelType, currentPage and pageSize: here 1, 1, page 1 and 100
        // entries per page. getUnissuedLabelList sends the same values except labelType 2.
        return labelService.getLabelList(1,1,1,100)
    }

    suspend fun getUserInfo(userId: String): UserResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        return service.getUserInfo(userId)
    }

    suspend fun getUnissuedLabelList(): LabelListResp {
        val labelService = ApiClient.createService(UserService::class.java, apiPath = "customerCore/labelDictionary/")
        return labelService.getLabelList(1,2,1,100)
    }

    // 忘记密码
    suspend fun resetPassword(phone: String, newPassword: String): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        // The new password is hashed, then upper-cased with Locale.ENGLISH so the device's default
        // locale cannot change the result. login, register, changePassword and updatePassword
        // apply the same transform, so editing it in one place only would make these calls send
        // differently transformed values.
        return service.resetPassword(phone, PasswordHasher.hash(newPassword).uppercase(Locale.ENGLISH))
    }

    // 取消注销账户
    suspend fun revokeCloseAccount(userId: String): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        return service.revokeCloseAccount(userId)
    }

    // 绑定标签用户
    suspend fun bindLabel(userId: String, labelId: String): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        // labelType 1 marks a single-choice binding, matching the doc on UserService.bindLabels.
        return service.bindLabels(1, userId, labelId)
    }

    suspend fun bindLabels(userId: String, labelId: List<String>): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        // labelType 2 with ids joined by commas, e.g. ["3","7"] becomes "3,7"; an empty list sends
        // an empty string.
        return service.bindLabels(2, userId, labelId.joinToString(","))
    }

    suspend fun updatePassword(userId: String, password: String): BaseResp {
        val service = ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/")
        return service.updatePassword(userId, PasswordHasher.hash(password).uppercase(Locale.ENGLISH))
    }

    // 修改用户信息，空白字段不提交
    suspend fun updateUser(
        userId: String,
        avatar: File? = null,
        nickName: String = "",
        gender: String = "",
        provinceId: String = "",
        cityId: String = "",
        unit: String = "",
        yearOfWork: String = ""
    ): BaseResp {
        // Part names are the map keys. userId is always included; the other fields are added only
        // when non-blank, so a whitespace-only value is dropped like an empty one.
        val partMap = HashMap<String, RequestBody>()

        partMap["userId"] = userId.toRequestBody(MultipartBody.FORM)

        //有数据才添加
        if (nickName.isNotBlank())
            partMap["nickName"] = nickName.toRequestBody(MultipartBody.FORM)
        if (gender.isNotBlank())
            // gender is sent under the part name "sex".
            partMap["sex"] = gender.toRequestBody(MultipartBody.FORM)
        if (provinceId.isNotBlank())
            partMap["provinceId"] = provinceId.toRequestBody(MultipartBody.FORM)
        if (cityId.isNotBlank())
            partMap["cityId"] = cityId.toRequestBody(MultipartBody.FORM)
        if (unit.isNotBlank())
            partMap["unit"] = unit.toRequestBody(MultipartBody.FORM)
        if (yearOfWork.isNotBlank())
            partMap["yearOfWork"] = yearOfWork.toRequestBody(MultipartBody.FORM)

        // A null avatar gives a null part, which Retrofit leaves out of the request. Otherwise the
        // file is sent as part "file" under its own file name.
        val avatarPart = if (avatar == null) {
            null
        } else {
            val requestFile = avatar.asRequestBody(MultipartBody.FORM)
            MultipartBody.Part.createFormData("file", avatar.name, requestFile)
        }

        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").updateUser(partMap, avatarPart)
    }

    /**
    * 修改手机号码
    */
    suspend fun changePhone(
        userId: String,
        phone: String,
        smsCodeKey: String,
        smsCode: String
    ): UpdatePhoneResp {
        // Passes needVerifySmsCode as 1 together with the caller's key and code.
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").changePhone(userId, phone, smsCodeKey, smsCode, 1)
    }

    // 修改密码
    suspend fun changePassword(
        loginName: String,
        oldPassword: String,
        newPassword: String
    ): BaseResp {
        // Old and new passwords get the same hash-and-uppercase transform before being sent as
        // form fields.
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").changePassword(
            loginName,
            PasswordHasher.hash(oldPassword).uppercase(Locale.ENGLISH),
            PasswordHasher.hash(newPassword).uppercase(Locale.ENGLISH)
        )

    }

    /**
     * 验证码登录
     * @param phone 手机号码
     * @param smsCodeKey 验证码key
     * @param smsCode 验证码
     * @return UserResp包含用户信息
     * */
    suspend fun loginWithSmsCode(phone: String,smsCodeKey:String,smsCode:String): UserResp {
        // No password is involved here; the phone, key and code are passed through unchanged.
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").loginWithSmsCode(phone,smsCodeKey,smsCode)
    }


    /**
    * 登录
    */
    suspend fun login(phone: String, password: String): UserResp {
        // Phone and hashed password are sent as form fields.
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").login(phone, PasswordHasher.hash(password).uppercase(Locale.ENGLISH))
    }

    /**
     * 注册
     * @param phone 手机号码
     * @param password 密码
     * @param smsCodeKey 验证码key
     * @param smsCode 验证码
     */
    suspend fun register(phone: String,password:String,smsCodeKey:String,smsCode:String): UserResp {
        // The hashed password and the SMS key and code travel as query parameters, not in a form
        // body.
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").register(phone, PasswordHasher.hash(password).uppercase(Locale.ENGLISH),smsCodeKey,smsCode)
    }

    /**
     * 发送验证码
     */
    suspend fun requestSmsCode(phone: String): SmsCaptchaResp {
        // Leaves getSmsCode's image-check parameters and registerUse at their defaults.
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").getSmsCode(phone)
    }

    /**
     * 发送注册专用验证码
     */
    suspend fun requestRegisterSmsCode(phone: String): SmsCaptchaResp {
        // Differs from requestSmsCode only by setting registerUse to "1".
        return ApiClient.createService(UserService::class.java, apiPath = "customerUser/customerUser/appapi/").getSmsCode(phone, registerUse = "1")
    }
}
