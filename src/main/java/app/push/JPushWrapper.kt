/*
 * Passes calls straight through to the JPush SDK for start-up, alias binding and stopping or
 * resuming push delivery.
 */
package app.push

import android.content.Context
import cn.jpush.android.api.JPushInterface

object JPushWrapper {

    fun init(context: Context) {

        // 初始化 SDK 的时候也设置 debug 状态。
        JPushInterface.setDebugMode(true)

        // Debug mode is switched on before init, so it applies from the start.
        JPushInterface.init(context)
    }

    /**
     * 绑定别名
     */
    fun setAlias(context: Context, loginName: String) {
        // Sequence 0 is passed both when setting and when deleting the alias.
        JPushInterface.setAlias(context, 0, loginName)
    }

    /**
     * 解除绑定别名
     */
    fun clearAlias(context: Context) {
        JPushInterface.deleteAlias(context, 0)
    }

    /**
     * 重新开始推送服务
     */
    fun resumePush(context: Context) {
        JPushInterface.resumePush(context)
    }

    /**
     * 停止推送服务
     */
    fun stopPush(context: Context) {
        JPushInterface.stopPush(context)
    }

}
