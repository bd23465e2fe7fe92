/*
 * Resource id pairs for the exam result view, with one entry each for a passed and a failed
 * result.
 */
package resources

import com.ixdalio.app.zhihu.R

/**
 * 考试结果图标
 */
object ExamDrawables {
    val passIcon = R.drawable.ic_exam_pass
    val failIcon = R.drawable.ic_exam_fail
}

/**
 * 考试结果分数颜色
 */
object ExamColors {
    val passText = R.color.exam_pass_text
    val failText = R.color.exam_fail_text
}
