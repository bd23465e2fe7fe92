/*
 * Drives an order and payment page: each load method launches a coroutine in viewModelScope, calls
 * OrderApi and checks status 0. On success it publishes through LiveData or a payment callback;
 * otherwise it logs, puts error text in buttonText and switches pageState to LoadState.Empty.
 * loadCreateOrder stores the new order in selectedOrder and chains into the free, WeChat or Alipay
 * pay-info call, and loadWeChatQrCodeData later reads selectedOrder. Callers must set loginName,
 * userId, payChannel and the callbacks before the calls that use them.
 */
package app.payment.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.page.LoadState
import app.page.PageViewModel
import app.topbar.toErrorMessage
import com.ixdalio.network.BaseResp
import com.ixdalio.payment.api.CreateOrderResp
import com.ixdalio.payment.api.OrderApi
import com.ixdalio.payment.api.OrderInfoModel
import com.ixdalio.payment.api.OrderListResp
import com.ixdalio.payment.api.PayInfoModel
import com.ixdalio.payment.api.PayInfoResp
import com.ixdalio.payment.api.PaymentType
import com.ixdalio.payment.api.WeChatQrCodeModel
import com.ixdalio.payment.api.WeChatQrCodeResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shares buttonText, message and pageState with PageViewModel, so the most recent failing call
 * decides what an empty page shows.
 */
class OrderInfoViewModel : PageViewModel() {
    val title = MutableLiveData("")
    /**
     * Receives OrderList after a delete or cancel and PaySuccess after a free order is confirmed.
     * The observer decides what to do next.
     */
    val pageEvent = MutableLiveData<OrderPage>()
    /**
     * Only loadCreateOrder writes this, and only from a successful response.
     */
    val selectedOrder = MutableLiveData<OrderInfoModel>()
    val orderList = MutableLiveData<List<OrderInfoModel>>()
    val qrCode = MutableLiveData<WeChatQrCodeModel>()
    /**
     * Read when the loadCreateOrder coroutine runs, not when it is called. It picks both the
     * channel sent to the server and the pay-info call that follows.
     */
    var payChannel = PaymentType.WeChat
    /**
     * Sent as is, including the empty default, by every order call except the pay-info requests.
     */
    var loginName = ""
    var userId = ""
    /**
     * If a callback is still null when its pay info arrives, the successful result is silently
     * dropped.
     */
    var weChatPayCallback: ((PayInfoModel) -> Unit)? = null
    var aliPayCallback: ((String) -> Unit)? = null

    fun loadOrderList() {
        viewModelScope.launch {
            try {
                val resp: OrderListResp = OrderApi.listOrders(loginName)
                if (resp.status == 0) {
                    val orders = resp.data.dataList
                    val hasOrder = orders.isNotEmpty()
                    // A successful response with zero orders still shows the Empty state. For
                    // example, an empty dataList sets buttonText to the no-orders text, while one
                    // or more orders set Ready.
                    pageState.value = when (hasOrder) {
                        true -> LoadState.Ready
                        false -> {
                            buttonText = "目前还没有下过单哦~"
                            message = null
                            LoadState.Empty
                        }
                    }
                    // Assigned in both branches after pageState, so observers see an empty list
                    // too.
                    orderList.value = orders
                } else {
                    // Any non-zero status lands here and shows the raw status and message, for
                    // example "5 message", as the page text.
                    AppLogger.log("loadOrderList: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadOrderList: ${ex.localizedMessage}")
                // Each method passes its own short tag to toErrorMessage. This tells the exception
                // paths apart in the shown text.
                buttonText = ex.toErrorMessage("P.OL")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    fun loadDeleteOrder(orderId: String) {
        viewModelScope.launch {
            try {
                val resp: BaseResp = OrderApi.deleteOrder(loginName, orderId)
                if (resp.status == 0) {
                    // The order list is not reloaded here. Refreshing is left to whoever observes
                    // the OrderList event.
                    pageEvent.value = OrderPage.OrderList
                } else {
                    AppLogger.log("loadDeleteOrder: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadDeleteOrder: ${ex.localizedMessage}")
                buttonText = ex.toErrorMessage("P.DO")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    fun loadCancelOrder(orderId: String) {
        viewModelScope.launch {
            try {
                val resp: BaseResp = OrderApi.cancelOrder(loginName, orderId)
                if (resp.status == 0) {
                    pageEvent.value = OrderPage.OrderList
                } else {
                    AppLogger.log("loadCancelOrder: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadCancelOrder: ${ex.localizedMessage}")
                buttonText = ex.toErrorMessage("P.CO")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    fun loadCreateOrder(courseId: String, isFree: Boolean) {
        viewModelScope.launch {
            try {
                // Free orders are created without a payment channel
                val payment = if (isFree) null else payChannel
                // A null payment is sent when isFree is true, even if payChannel is set.
                val resp: CreateOrderResp = OrderApi.createOrder(loginName, courseId, payment)
                if (resp.status == 0) {
                    // Set before chaining, so the QR-code lookup can read the course of this order
                    // even though the pay-info request runs in its own coroutine.
                    selectedOrder.value = resp.data
                    if (isFree) {
                        // Starts a separate coroutine. A failure there is reported by that method,
                        // not by this catch block.
                        loadFreePayInfo(resp.data.orderId)
                    } else {
                        // For any other PaymentType value the order is created and selected, but
                        // no pay info is requested and nothing else is signalled.
                        when (payChannel) {
                            PaymentType.WeChat -> loadWeChatPayInfo(resp.data.orderId)
                            PaymentType.AliPay -> loadAliPayInfo(resp.data.orderId)
                            else -> {}
                        }
                    }
                } else {
                    AppLogger.log("loadCreateOrder: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadCreateOrder: ${ex.localizedMessage}")
                buttonText = ex.toErrorMessage("P.CO")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    /**
     * Unlike the other calls, this one is made without the login name.
     */
    fun loadFreePayInfo(orderId: String) {
        viewModelScope.launch {
            try {
                val resp: PayInfoResp = OrderApi.getFreePayInfo(orderId)
                if (resp.status == 0) {
                    // The response body is ignored. Status 0 alone counts as payment success.
                    pageEvent.value = OrderPage.PaySuccess
                } else {
                    AppLogger.log("loadFreePayInfo: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadFreePayInfo: ${ex.localizedMessage}")
                buttonText = ex.toErrorMessage("P.FP")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    fun loadWeChatPayInfo(orderId: String) {
        viewModelScope.launch {
            try {
                val resp: PayInfoResp = OrderApi.getWeChatPayInfo(orderId)
                if (resp.status == 0) {
                    // viewModelScope runs on the main dispatcher, so the callback is invoked on
                    // the main thread. Starting a payment SDK from it is left to the caller.
                    weChatPayCallback?.invoke(resp.data)
                } else {
                    AppLogger.log("loadWeChatPayInfo: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadWeChatPayInfo: ${ex.localizedMessage}")
                buttonText = ex.toErrorMessage("P.WP")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    fun loadAliPayInfo(orderId: String) {
        viewModelScope.launch {
            try {
                val resp: PayInfoResp = OrderApi.getAlipayPayInfo(orderId)
                if (resp.status == 0) {
                    // Only aliPayInfo is passed on. The rest of the response is not used.
                    aliPayCallback?.invoke(resp.data.aliPayInfo)
                } else {
                    AppLogger.log("loadAliPayInfo: ${resp.status} ${resp.message}")
                    buttonText = "${resp.status} ${resp.message}"
                    message = null
                    pageState.value = LoadState.Empty
                }
            } catch (ex: Exception) {
                AppLogger.log("loadAliPayInfo: ${ex.localizedMessage}")
                buttonText = ex.toErrorMessage("P.AP")
                message = null
                pageState.value = LoadState.Empty
            }
        }
    }

    fun loadWeChatQrCodeData() {
        // The course id is read before launching. Without a selected order, an empty id is sent to
        // joinProject.
        val courseId = selectedOrder.value?.getFirstCourseId() ?: ""
        viewModelScope.launch {
            try {
                val resp: WeChatQrCodeResp = OrderApi.joinProject(userId, courseId)
                if (resp.status == 0) {
                    // Keeps the LiveData assignment on the main thread, which setting value
                    // requires.
                    withContext(Dispatchers.Main) {
                        qrCode.value = resp.data
                    }
                } else {
                    // Failures here are only logged. pageState is not changed and qrCode keeps any
                    // earlier value.
                    AppLogger.log("loadWeChatQrCodeData: ${resp.status} ${resp.message}")
                }
            } catch (ex: Exception) {
                AppLogger.log("loadWeChatQrCodeData: ${ex.localizedMessage}")
            }
        }
    }
}
