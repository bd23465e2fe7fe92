/*
 * Moshi model of one account status change, bound to the JSON names given. Every field has a
 * default, either an empty string or AuditStatus.None, so a record can be built even when keys are
 * absent.
 */
package com.ixdalio.user.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  AccountStatusFlow (
    /**
     * 创建时间
     */
    @Json(name="createDate")
    val createDate: String = "",
    /**
     * 变更时间
     */
    @Json(name="flowDate")
    val flowDate: String = "",
    /**
     * 变更原因
     */
    @Json(name="flowNote")
    val flowNote: String = "",
    /**
     * 变更状态
     */
    @Json(name="flowStatus")
    val flowStatus: AuditStatus = AuditStatus.None,
    @Json(name="id")
    val id: String = "",
    /**
     * 备注
     */
    @Json(name="notes")
    val notes: String = "",
    /**
     * 用户Id
     */
    @Json(name="userId")
    val userId: String = ""
)
