/*
 * Launches Alipay and WeChat payments from an activity. Alipay runs its blocking pay call off the
 * main thread and reports success directly. WeChat only sends the request, and success arrives
 * later through OrderCallbacks, which is why the callback and app id are stored before sending.
 */
package app.payment

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.ixdalio.payment.api.PayInfoModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.appcompat.app.AppCompatActivity
import logging.AppLogger

fun AppCompatActivity.aliPay(payInfo: String, onPaySuccess:() -> Unit) {
    lifecycleScope.launch {
        // payV2 blocks, so it runs on the IO dispatcher, and the launch is tied to the activity's
        // lifecycle.
        val result = withContext(Dispatchers.IO) {
            val aliPay = PayTask(this@aliPay)
            aliPay.payV2(payInfo, true)
        }
        AppLogger.log("AliPay: ${result.toString()}")
        // Only status 9000 triggers success; any other status is only logged.
        if (result?.get("resultStatus") == "9000") {
            onPaySuccess.invoke() //支付成功啦
        }
    }
}

fun Context.isWeChatInstalled(): Boolean {
    val wxApi = WXAPIFactory.createWXAPI(this, null)
    return wxApi.isWXAppInstalled
}
//微信支付
fun AppCompatActivity.weChatPay(payInfo: PayInfoModel, onPaySuccess:() -> Unit) {
    OrderCallbacks.paySuccessCallback = onPaySuccess
    OrderCallbacks.appId = payInfo.appId
    val wxApi: IWXAPI = WXAPIFactory.createWXAPI(this, payInfo.appId)
    wxApi.registerApp(payInfo.appId)
    val req = PayReq().apply {
        appId = payInfo.appId
        partnerId = payInfo.partnerId
        prepayId = payInfo.prepayId
        packageValue = payInfo.packageValue
        nonceStr = payInfo.nonceStr
        timeStamp = payInfo.timestamp.toString()
        sign = payInfo.sign
    }
    // Invalid arguments are logged, and nothing is sent.
    val isArgsValid = req.checkArgs()
    if (isArgsValid) wxApi.sendReq(req)
    else AppLogger.log("weChatPay: checkArgs fail")


}
