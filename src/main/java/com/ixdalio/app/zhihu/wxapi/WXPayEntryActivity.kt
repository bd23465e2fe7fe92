/*
 * Passes each WeChat SDK intent, in onCreate and onNewIntent, to a fresh API object built with
 * OrderCallbacks.appId. A response goes to OrderCallbacks.handleWeChatResponse while a request is
 * dropped, and either one finishes the activity. An intent the SDK rejects in onCreate finishes it
 * at once.
 */
package com.ixdalio.app.zhihu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.payment.OrderCallbacks
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers a payment request by starting this activity; the answer goes to OrderCallbacks.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!WXAPIFactory.createWXAPI(this, OrderCallbacks.appId).handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates the stored intent so later getIntent calls see the new one.
        setIntent(intent)
        WXAPIFactory.createWXAPI(this, OrderCallbacks.appId).handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        OrderCallbacks.handleWeChatResponse(resp)
        finish()
    }
}
