/*
 * Pairs of resource ids that style an answer-sheet question number by whether it was answered: one
 * pair for its background, one for its text colour.
 */
package res

import com.ixdalio.app.zhihu.R

/**
 * 答题卡题号背景：已答 / 未答
 */
object DrawableRes {
    val answered = R.drawable.exam_number_answered
    val unanswered = R.drawable.exam_number_unanswered
}

/**
 * 答题卡题号文字颜色：已答 / 未答
 */
object ColorRes {
    val answered = R.color.exam_number_answered
    val unanswered = R.color.exam_number_unanswered
}
