package coursecommon

import com.ixdalio.app.zhihu.R

/**
 * Icons of the 公开课 pages.
 */
object CourseIcons {
    /** White back icon drawn over the course cover. */
    val back = R.drawable.ic_course_back_light
}
