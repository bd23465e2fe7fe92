/*
 * A single colour id for marking the current question number.
 */
package user

import com.ixdalio.app.zhihu.R

/**
 * 考试工具栏中当前题号的高亮色
 */
object UserColors {
    val highlight = R.color.exam_number_highlight
}
