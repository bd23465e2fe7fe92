package app.ui.target

import android.view.View

// 显示目标视图的抽象
interface ViewTarget<T : View> : TargetView<T> {

    // 清除视图
    fun clear()
}
