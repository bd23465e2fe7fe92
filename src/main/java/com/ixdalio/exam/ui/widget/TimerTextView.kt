/*
 * Counts down in whole seconds, shows the time left as MM:SS and posts itself again every second
 * while countdownGo stays true. setTimerDuration starts or restarts the count, removing a pending
 * tick first so a restart does not leave a second tick queued.
 */
package com.ixdalio.exam.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 计时器模块
 */
class TimerTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attributeSet, defStyleAttr), Runnable {

    var countdownGo = false  //是否计时中
    var remainingSeconds = 0 //所剩时长，单位秒

    var onTimeEndCallback: () -> Unit = { }
    var onTimeTickCallback: (Int) -> Unit = { }

    /**
     * 计时器运作方法，自动嵌套执行
     */
    override fun run() {
        // The value drops before it is shown, so setTimerDuration(90) shows 01:29 at once. The end
        // callback fires on the tick after 00:00, when the value reaches -1.
        remainingSeconds--;
        if (remainingSeconds < 0) {
            countdownGo = false
            //倒计时结束
            onTimeEndCallback.invoke()
            return
        }
        val minutes: Int = remainingSeconds / 60
        val seconds: Int = remainingSeconds % 60
        val minutesStr = String.format("%02d", minutes)
        val secondsStr = String.format("%02d", seconds) //记秒，为零时显示两位零
        text = "$minutesStr:$secondsStr" //以MM:SS格式显示倒计时
        //时钟正在运行中
        onTimeTickCallback.invoke(remainingSeconds)
        //每隔一秒执行一次
        if (countdownGo) {
            postDelayed(this, 1000)
        }
    }

    /**
     * 设置计时时长
     * @param timerSeconds 时长，单位秒
     */
    fun setTimerDuration(timerSeconds: Int){
        removeCallbacks(this)
        remainingSeconds = timerSeconds
        visibility = VISIBLE
        countdownGo = true
        run()
    }
}
