/*
 * Exposes the order and payment HTTP endpoints as suspend functions on a singleton. Each public
 * call builds a Retrofit service from the private OrderApiService interface through
 * ApiClient.createService, picks one of three base paths, and returns the parsed response. The
 * payMode strings that createOrder sends for each PaymentType match the ones that getWeChatPayInfo
 * and getAlipayPayInfo send. Only listOrders and createOrder pass OrderStatusAdapter when building
 * the service.
 */
package com.ixdalio.payment.api

import app.network.ApiClient
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.ixdalio.network.BaseResp

object OrderApi {

    /**
     * 获取订单列表
     * @param loginName 用户身份标识
     */
    suspend fun listOrders(loginName: String): OrderListResp {
        // Always asks for page 1 with a page size of 100, so one call requests at most the first
        // 100 orders, and callers have no paging argument.
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerOrder/customerOrder/appapi/",
            typedAdapterArray = arrayOf<Any>(OrderStatusAdapter())
        ).listOrder(loginName, 1, 100)
    }

    /**
     * 生成订单
     * @param loginName 用户标识
     * @param id 业务的唯一标识
     */
    suspend fun createOrder(loginName: String, id: String, payment: PaymentType?): CreateOrderResp {
        // Orders are created under the customerGoods path, while listing, paying, cancelling and
        // deleting use customerOrder.
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerGoods/customerGoods/appapi/",
            typedAdapterArray = arrayOf<Any>(OrderStatusAdapter())
        ).generateOrder(
            loginName = loginName,
            id = id,
            payMode = when (payment) {
                // WeChat maps to APP and AliPay to NewALIAPP. A null payment sends an empty
                // payMode, which is the same value getFreePayInfo passes.
                PaymentType.WeChat -> "APP"
                PaymentType.AliPay -> "NewALIAPP"
                null -> ""
            }
        )
    }

    /**
     * 删除一个订单
     * @param loginName 用户身份唯一标识
     * @param orderId 要删除的订单ID
     */
    suspend fun deleteOrder(loginName: String, orderId: String): BaseResp {
        // Unlike listOrders and createOrder, this service is built without OrderStatusAdapter.
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerOrder/customerOrder/appapi/",
        ).deleteOrder(loginName, orderId)
    }

    /**
     * 获取微信支付信息
     * @param orderId 要支付的订单ID
     */
    suspend fun getWeChatPayInfo(orderId: String): PayInfoResp {
        // The three pay-info calls differ only in the payType and payMode pair they send, and each
        // one leaves os at its interface default of Android.
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerOrder/customerOrder/appapi/",
        ).getPayInfo(orderId, "weixin", payMode = "APP")
    }

    /**
     * 获取支付宝支付信息
     * @param orderId 要支付的订单ID
     */
    suspend fun getAlipayPayInfo(orderId: String): PayInfoResp {
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerOrder/customerOrder/appapi/",
        ).getPayInfo(orderId, "alipay", payMode = "NewALIAPP")
    }

    /**
     * 获取免费课程支付信息
     * @param orderId 免费的订单ID
     */
    suspend fun getFreePayInfo(orderId: String): PayInfoResp {
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerOrder/customerOrder/appapi/",
        ).getPayInfo(orderId, "free", payMode = "")
    }

    /**
     * 付费项目获取二维码
     * @param userId 用户id
     * @param courseId 付费的项目
     */
    suspend fun joinProject(userId: String, courseId: String): WeChatQrCodeResp {
        // Uses its own base path ending in project/ and sends courseId as the projectId query
        // parameter.
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerGoods/customerGoods/appapi/project/"
        ).joinProject(userId, courseId)
    }

    /**
     * 取消订单
     * @param loginName 用户身份唯一标识
     * @param orderId 要取消的订单ID
     */
    suspend fun cancelOrder(loginName: String, orderId: String): BaseResp {
        // Takes the same loginName and orderId pair as deleteOrder but posts to order/cancelOrder.
        return ApiClient.createService(
            OrderApiService::class.java,
            apiPath = "customerOrder/customerOrder/appapi/",
        ).cancelOrder(loginName, orderId)
    }

    /**
     * Every method sends all of its arguments as URL query parameters, including the POST
     * endpoints, which declare no body. Default values fill os when callers omit it. One interface
     * is built against different base paths, so each caller uses only the method that belongs to
     * the path it chose.
     */
    private interface OrderApiService {

        /**
         * 生成订单
         * @param loginName 用户内部唯一标识
         * @param id 业务数据唯一标识
         * @param os 终端类型
         * @param payMode 支付标识 微信:APP 支付宝:NewALIAPP
         */
        @GET("goodsOrderGenerate/generate")
        suspend fun generateOrder(
            @Query("login_name") loginName: String,
            @Query("id") id: String,
            @Query("os") os: String = "android",
            @Query("payMode") payMode: String
        ): CreateOrderResp

        @POST("order/listOrder")
        suspend fun listOrder(
            @Query("loginName") loginName: String,
            @Query("currentPage") currentPage: Int,
            @Query("pageSize") pageSize: Int,
        ): OrderListResp

        /**
         * 获取支付的信息
         * @param orderId 订单ID
         * @param os 默认为 Android 不需要修改
         */
        @POST("pay/getPayInfo")
        suspend fun getPayInfo(
            @Query("orderId") orderId: String,
            @Query("payType") payType: String,
            @Query("os") os: String = "Android",
            @Query("payMode") payMode: String
        ): PayInfoResp

        /**
         * 根据订单ID删除一个订单
         */
        @POST("order/deleteOrder")
        suspend fun deleteOrder(
            @Query("loginName") loginName: String,
            @Query("orderId") orderId: String
        ): BaseResp

        /**
         * 获取二维码
         * @param userId 用户ID
         * @param courseId 付费项目id
         */
        @POST("joinProject")
        suspend fun joinProject(@Query("userId") userId: String, @Query("projectId") courseId: String): WeChatQrCodeResp

        /**
         * 根据订单id取消订单
         * @param loginName 用户身份标识
         * @param orderId 要取消的订单ID
         */
        @POST("order/cancelOrder")
        suspend fun cancelOrder(
            @Query("loginName") loginName: String,
            @Query("orderId") orderId: String
        ): BaseResp
    }
}
