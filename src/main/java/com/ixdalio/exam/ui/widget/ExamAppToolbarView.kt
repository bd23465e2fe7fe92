/*
 * Holds the exam screen's top bar: a back control, a clickable progress counter and the countdown
 * timer, which is exposed as timerView for callers to drive. Clicks go to the nullable onBackClick
 * and onNumberClick callbacks, so they do nothing until a caller assigns them. setProgress
 * rebuilds the counter text on each call.
 */
package com.ixdalio.exam.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ViewExamAppToolbarBinding
import user.UserColors

class ExamAppToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * 点击返回按钮回调
     */
    var onBackClick: (() -> Unit)? = null

    /**
     * 点击进度条回调
     */
    var onNumberClick: (() -> Unit)? = null


    //视图绑定对象
    val binding: ViewExamAppToolbarBinding =
        ViewExamAppToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 考试计时器
     */
    val timerView = binding.viewTime

    init {
        binding.viewBack.setOnClickListener {
            onBackClick?.invoke()
        }
        binding.viewNumber.setOnClickListener {
            onNumberClick?.invoke()
        }
    }


    /**
     * 设置进度显示
     * @param currentIndex 当前位置
     * @param total 总数
     */
    fun setProgress(currentIndex: String, total: String) {
        // Only the current index is coloured: for "3" and "20" the text is "3/20", and the span
        // covers 0 until 1, leaving "/20" in the default colour.
        val fullText = "$currentIndex/$total"
        val spannable = SpannableString(fullText)
        // 设置字体颜色
        spannable.setSpan(
            ForegroundColorSpan(context.getColor(UserColors.highlight)),
            0,
            currentIndex.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.viewNumber.text = spannable
    }
}
