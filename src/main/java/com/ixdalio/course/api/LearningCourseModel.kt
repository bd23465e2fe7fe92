/*
 * Groups the ids and names of a project, a course and a section, all defaulting to empty strings.
 */
package com.ixdalio.course.api

data class LearningCourseModel(
    val projectId: String = "",
    val projectName: String = "",
    val courseId: String = "",
    val courseName: String = "",
    val sectionId: String = "",
    val sectionName: String = "",
)
