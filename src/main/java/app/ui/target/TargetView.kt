package app.ui.target

import android.view.View

/**
 * [TargetView] 接口继承了 [DrawableCallback] 接口，并添加了一个用于获取视图的方法。
 */
interface TargetView<T : View> : DrawableCallback {

    /**
     * 获取当前目标视图对象。
     *
     * @return 当前的目标视图对象。
     */
    val view: T
}
