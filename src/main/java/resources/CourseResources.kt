/*
 * A single constant string used as the course page's toolbar title.
 */
package resources

/**
 * Texts of the 精品课 learning page.
 */
object CourseResources {
    const val toolbarTitle = "精品课程"
}
