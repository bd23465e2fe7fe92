package com.ixdalio.payment.api

enum class OrderStatus(val code: String) {
    /**
     * None has an empty code and stands for a missing or unknown status.
     */
    None(""),
    Canceled("019001"),     // 用户取消订单
    Deleted("019002"),      // 用户删除订单
    UnPay("019003"),        // 等待付款
    Payed("019004"),        // 已支付
    Refunding("019005"),    // 退款中
    Refunded("019006"),     // 已退款
    CanceledByTimeout("019007");    // 超时自动取消
}
