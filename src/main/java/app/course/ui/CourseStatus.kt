/*
 * Course display states, each pairing an icon resource, a label and a color: two fixed singleton
 * states plus TextStatus, whose label is supplied by the caller.
 */
package app.course.ui

import androidx.compose.ui.graphics.Color
import courseres.ResIds

sealed interface CourseStatus {
    val iconRes: Int
    val label: String
    val color: Color

    object Completed : CourseStatus {
        override val iconRes: Int = ResIds.ic_completed
        override val label: String = "已学完"
        override val color: Color = Color(
            0xFF0DC63F
        )
    }

    object NotStarted : CourseStatus {
        override val iconRes: Int = ResIds.ic_not_started
        override val label: String = "未学习"
        override val color: Color = Color(
            0xFF999999
        )
    }

    /**
     * Unlike the two objects, each instance takes its label from showText, while its icon and
     * color are the same for every instance.
     */
    class TextStatus(
        showText: String
    ) : CourseStatus {
        override val iconRes: Int = ResIds.ic_in_progress
        override val label: String = showText
        override val color: Color = Color(
            0xFFFF9B18
        )
    }
}
