/*
 * Holds the header figures of a course; EMPTY is a shared instance with blank text, zeros, false
 * and no tags.
 */
package com.ixdalio.course.api

data class CourseInfoHeaderModel(
    val name: String,
    val isFree: Boolean,
    val price: Int,
    val classHour: Double,
    val buyCount: Int,
    val tag: List<String>,
) {
    companion object {
        val EMPTY = CourseInfoHeaderModel("", false, 0, 0.0, 0, emptyList())
    }
}
