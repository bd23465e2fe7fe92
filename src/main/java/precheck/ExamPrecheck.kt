/*
 * A gate run before an exam starts: it synchronously reports to the callback whether the calling
 * activity is neither finishing nor destroyed.
 */
package precheck

import android.app.Activity

/**
 * 开始考试前的检测
 */
object ExamPrecheck {
    /**
     * The paper loads asynchronously, so the page may have been left meanwhile: the exam starts
     * only while the page is still open.
     */
    fun checkStart(activity: Activity, onResult: (started: Boolean) -> Unit) {
        onResult(!activity.isFinishing && !activity.isDestroyed)
    }
}
