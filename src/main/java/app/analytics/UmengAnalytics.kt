/*
 * Wraps Umeng's pre-initialization and full initialization, passing the same app key and a
 * caller-supplied channel to each.
 */
package app.analytics

import android.app.Application
import android.content.Context
import com.umeng.commonsdk.UMConfigure

 fun Context.initUmeng(channel: String){
    UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null)
 }

fun Application.preInitUmeng(channel: String) =
    UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel)
