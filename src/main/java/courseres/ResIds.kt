/*
 * Maps the study states of a section to the drawables shown beside it.
 */
package courseres

import com.ixdalio.app.zhihu.R

/**
 * Study status icons of a playlist section.
 */
object ResIds {
    val ic_completed = R.drawable.ic_completed
    val ic_not_started = R.drawable.ic_not_started
    val ic_in_progress = R.drawable.ic_in_progress
}
