/*
 * Models the content shown for a course or project: a single text, a list of split parts, or none
 * at all.
 */
package com.ixdalio.course.api

/**
 * 课程或项目的内容
 */
sealed interface CourseDetail {
    class TextIntroduction(val value: String) : CourseDetail
    class SplitIntroduction(val value: List<String>) : CourseDetail
    object NoIntroduction : CourseDetail
}
