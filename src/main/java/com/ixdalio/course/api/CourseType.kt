/*
 * Lists course kinds: project, common, or any other goods type.
 */
package com.ixdalio.course.api

/**
 * 课程类型
 */
sealed interface CourseType {
    object ProjectType : CourseType
    object CommonType : CourseType
    object OtherType : CourseType
}
