package com.ixdalio.user.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 账号认证状态映射为枚举
 */
class AccountReviewStatusAdapter {
    @FromJson
    fun fromJson(value: String): AccountReviewStatus {
        // Any unrecognised or unexpected status string maps to None instead of failing the parse.
        return when (value) {
            AccountReviewStatus.Await.value -> AccountReviewStatus.Await //待审核
            AccountReviewStatus.Pass.value -> AccountReviewStatus.Pass//审核通过
            AccountReviewStatus.Cancel.value -> AccountReviewStatus.Cancel//取消
            AccountReviewStatus.Refuse.value -> AccountReviewStatus.Refuse //审核拒绝
            else -> AccountReviewStatus.None //未审核
        }
    }

    @ToJson
    fun toJson(value: AccountReviewStatus): String {
        // Writing None emits None's own value, so an unknown status read in is written back as
        // that value, not the original string.
        return when (value) {
            AccountReviewStatus.Await -> AccountReviewStatus.Await.value
            AccountReviewStatus.Pass -> AccountReviewStatus.Pass.value
            AccountReviewStatus.Cancel -> AccountReviewStatus.Cancel.value
            AccountReviewStatus.Refuse -> AccountReviewStatus.Refuse.value
            else -> AccountReviewStatus.None.value
        }
    }
}
