/*
 * One course entry for the learning list, with progress as a fraction.
 */
package app.course.ui

import com.ixdalio.course.api.CourseType

data class LearningInfo(
    val id: String,
    val title: String,
    val progress: Float,
    val type: CourseType = CourseType.OtherType
)
