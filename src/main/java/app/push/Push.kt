/*
 * Starts the push SDK, then reads the stored on/off setting once and applies it again.
 * enableSwitch both saves a new setting and resumes or stops the service, keeping the stored value
 * and the SDK state in step.
 */
package app.push

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Push {

    fun init(context: Context){

        JPushWrapper.init(context)

        with(GlobalScope) {

            //监听推送开启
            launch { PushSettings.collectPushEnable(context) { enableSwitch(context, it) } }

        }

    }

    /**
     * 绑定别名
     */
    fun bindAlias(context: Context, loginName: String) {
        JPushWrapper.setAlias(context, loginName)
    }

    /**
     * 解除绑定别名
     */
    fun unbindAlias(context: Context) {
        JPushWrapper.clearAlias(context)
    }

    /**
     * 开启或者关闭推送服务
     */
    fun enableSwitch(context: Context, enable: Boolean) {
        //保存开启关闭状态
        GlobalScope.launch { PushSettings.updatePushEnable(context, enable) }

        // The save runs in the background, so this SDK call does not wait for it.
        if (enable) {
            JPushWrapper.resumePush(context)
        } else {
            JPushWrapper.stopPush(context)
        }
    }

}
