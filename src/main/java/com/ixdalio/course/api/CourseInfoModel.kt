/*
 * Describes one course or project page, where every field except the header has a default.
 */
package com.ixdalio.course.api

data class CourseInfoModel(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val detail: CourseDetail = CourseDetail.NoIntroduction,
    val shareUrl: String = "",
    val courseInfoHeader: CourseInfoHeaderModel,
) {
    companion object {
        /**
         * A shared placeholder made from the defaults plus the blank header.
         */
        val EMPTY = CourseInfoModel(courseInfoHeader = CourseInfoHeaderModel.EMPTY)
    }
}
