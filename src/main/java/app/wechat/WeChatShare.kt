/*
 * Shares a web page card to WeChat through its Open SDK. register creates the IWXAPI client in a
 * file-level field and registers the app id. It must run first, because sendWebpage reads that
 * lateinit field and throws if it is unset. Both share helpers only fix the scene and delegate to
 * sendWebpage. sendWebpage wraps the url, attaches the title, the description and the bitmap as
 * PNG bytes, and sends a request with a timestamped transaction.
 */
package app.wechat

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

fun Context.register(appId: String) {
    wxApi = WXAPIFactory.createWXAPI(this, appId, true)
    wxApi.registerApp(appId)
}

private lateinit var wxApi: IWXAPI

/**
 * 分享图文到微信会话/朋友圈
 *
 * @param cardTitle 标题
 * @param cardDescription 描述
 * @param bitmap 缩略图
 * @param url 卡片跳转链接
 * @param scene SendMessageToWX.Req.WXSceneSession					聊天界面
 * SendMessageToWX.Req.WXSceneTimeline 朋友圈
 * SendMessageToWX.Req.WXSceneFavorite 收藏
 */
fun sendWebpage(cardTitle: String?, cardDescription: String?, bitmap: Bitmap?, url: String?, scene: Int) {
    val webpage = WXWebpageObject().apply {
        webpageUrl = url
    }
    val msg = WXMediaMessage(webpage).apply {
        title = cardTitle
        description = cardDescription
        thumbData = bitmap.toThumbBytes()  // 参数需要byte数组,因此需要将bitmap转为byte数组
    }

    val req = SendMessageToWX.Req().apply {
        // The millisecond suffix gives each request a distinct transaction string.
        transaction = "webpage" + System.currentTimeMillis()
        message = msg
        this.scene = scene
    }
    wxApi.sendReq(req)
}

/**
 * 分享到朋友圈
 */
fun shareToTimeline(cardTitle: String, cardDescription: String, bitmap: Bitmap?, url: String) {
    sendWebpage(cardTitle, cardDescription, bitmap, url, SendMessageToWX.Req.WXSceneTimeline)
}


/**
 * 分享到聊天
 */
fun shareToSession(cardTitle: String, cardDescription: String, bitmap: Bitmap?, url: String) {
    sendWebpage(cardTitle, cardDescription, bitmap, url, SendMessageToWX.Req.WXSceneSession)
}

// 将图片转为PNG字节数组,并回收图片
fun Bitmap?.toThumbBytes(): ByteArray {
    // A null bitmap gives an empty array, so the card is sent without thumbnail bytes.
    if (this == null) {
        return ByteArray(0)
    }
    val osInt = ByteArrayOutputStream()
    // Compression happens before recycle, so the returned bytes stay valid. The caller's bitmap
    // can no longer be drawn afterwards.
    this.compress(Bitmap.CompressFormat.PNG, 100, osInt)
    this.recycle()

    val byteArray = osInt.toByteArray()
    try {
        osInt.close()
    } catch (e: Exception) {
    }
    return byteArray
}
