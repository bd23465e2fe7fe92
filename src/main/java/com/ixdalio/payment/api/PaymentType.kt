package com.ixdalio.payment.api

import payment.R

/**
 * Each type has the icon and label shown for it in the payment picker.
 */
enum class PaymentType(val iconResId: Int, val description: String) {
    WeChat(R.drawable.ic_pay_wechat, "微信支付"),
    AliPay(R.drawable.ic_pay_alipay, "支付宝支付");
}
