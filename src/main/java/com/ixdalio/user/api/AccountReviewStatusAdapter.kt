/*
 * Moshi adapter between the audit status string and AuditStatus. fromJson compares the input with
 * each constant's value string and maps any unmatched string to None. toJson writes the constant's
 * value string, and any constant not listed is written as None's value.
 */
package com.ixdalio.user.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 账号认证状态映射为枚举
 */
class AccountReviewStatusAdapter {
    @FromJson
    fun fromJson(value: String): AuditStatus {
        return when (value) {
            AuditStatus.Await.value -> AuditStatus.Await //待审核
            AuditStatus.Pass.value -> AuditStatus.Pass//审核通过
            AuditStatus.Cancel.value -> AuditStatus.Cancel//取消
            AuditStatus.Refuse.value -> AuditStatus.Refuse //审核拒绝
            else -> AuditStatus.None //未审核
        }
    }

    @ToJson
    fun toJson(value: AuditStatus): String {
        return when (value) {
            AuditStatus.Await -> AuditStatus.Await.value
            AuditStatus.Pass -> AuditStatus.Pass.value
            AuditStatus.Cancel -> AuditStatus.Cancel.value
            AuditStatus.Refuse -> AuditStatus.Refuse.value
            else -> AuditStatus.None.value
        }
    }
}
