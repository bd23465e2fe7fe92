/*
 * Holds a teacher's id, name, avatar URL and introduction, all defaulting to empty.
 */
package com.ixdalio.course.api

data class TeacherModel(
    val id: String = "",
    val name: String = "",
    val avatarUrl: String = "",
    val introduction: String = "",
)
