/*
 * Lists how a course is taken: online, offline, or any other training mode value.
 */
package com.ixdalio.course.api

/**
 * 学习模式
 */
sealed interface CourseMode {
    object OnlineMode : CourseMode
    object OfflineMode : CourseMode
    object OtherMode : CourseMode
}
