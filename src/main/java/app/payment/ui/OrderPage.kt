package app.payment.ui

/**
 * The screens in the payment flow. The current one is held in the view model's currentPage.
 */
enum class OrderPage {
    //创建订单
    CreateOrder,

    //支付成功
    PaySuccess,

    //订单列表
    OrderList,

    //订单详情
    OrderInfo
}
