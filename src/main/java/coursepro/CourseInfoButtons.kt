/*
 * Pairs back and share icons: light drawables for over the header image, and dark ones taken from
 * ToolbarIcons.
 */
package coursepro

import app.topbar.ToolbarIcons

/**
 * Top bar icons of the project page: light ones over the header image, dark ones on the white bar.
 */
object CourseInfoButtons {
    val backLight = R.drawable.ic_course_back_light
    val shareLight = R.drawable.ic_course_share_light
    val backDark = ToolbarIcons.back
    val shareDark = ToolbarIcons.action
}
