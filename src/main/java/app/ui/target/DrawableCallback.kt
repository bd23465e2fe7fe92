package app.ui.target

import android.graphics.drawable.Drawable

// 定义一个接口，用于处理可绘制图像的加载回调
interface DrawableCallback {
    // 当加载可绘制图像开始时调用的方法
    // @param placeholderDrawable 占位图
    fun onLoadStarted(placeholderDrawable: Drawable?)

    // 当加载可绘制图像失败时调用的方法
    // @param failedDrawable 错误占位图
    fun onLoadFailed(failedDrawable: Drawable?)

    // 当加载可绘制图像被清除时调用的方法
    // @param placeholderDrawable 占位图
    fun onLoadCleared(placeholderDrawable: Drawable?)
}
