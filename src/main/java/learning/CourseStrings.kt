/*
 * One compile-time constant; a const val is inlined wherever it is read.
 */
package learning

/**
 * Texts of the course learning screen.
 */
object CourseStrings {
    const val learningTitle = "课程学习"
}
