/*
 * Describes one course entry in a list; lazyKey falls back to id unless the caller passes another
 * key, as toCourseItem does.
 */
package com.ixdalio.course.api

data class CourseItemModel(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val tag: List<String> = emptyList(),
    val teacher: List<String> = emptyList(),
    val price: Int = 0,
    val isFree: Boolean = false,
    val classHour: Double = 0.0,
    val buyCount: Int = 0,
    val type: CourseType,
    val mode: CourseMode,
    val lazyKey: String = id
)
