/*
 * Defines the course screens' navigation destinations as a closed set of singleton routes. Each
 * route pairs a pattern containing brace placeholders with the literal prefix before its first
 * placeholder. It also lists typed argument declarations, whose names match those placeholders.
 * Every argument is declared as a string.
 */
package app.course

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

sealed class CourseRoute(
    val route: String,
    val routeWithoutArgument: String,
    arguments: List<NamedNavArgument>
) {
    /**
     * Exposes the constructor's argument list as a read-only property. Each entry's name
     * corresponds to a placeholder in route.
     */
    val arguments: List<NamedNavArgument> = arguments

    object OccupationCourseListRoute: CourseRoute(
        route = "course/list/{occupationId}",
        routeWithoutArgument = "course/list/",
        arguments = listOf(
            navArgument("occupationId") {
                type = NavType.StringType
            }
        )
    )
    object OnlineCourseInfoRoute: CourseRoute(
        route = "course/info/online/{courseId}",
        routeWithoutArgument = "course/info/online/",
        arguments = listOf(
            navArgument("courseId") {
                type = NavType.StringType
            }
        )
    )
    object OfflineCourseInfoRoute: CourseRoute(
        route = "course/info/offline/{courseId}",
        routeWithoutArgument = "course/info/offline/",
        arguments = listOf(
            navArgument("courseId") {
                type = NavType.StringType
            }
        )
    )
    /**
     * Both ids are required path segments, so a matching path needs both values, as in
     * "course/learning/list/7/Intro".
     */
    object LearningListRoute: CourseRoute(
        route = "course/learning/list/{projectId}/{projectName}",
        routeWithoutArgument = "course/learning/list/",
        arguments = listOf(
            navArgument("projectId") {
                type = NavType.StringType
            },
            navArgument("projectName") {
                type = NavType.StringType
            }
        )
    )
    object ProjectInfoRoute: CourseRoute(
        route = "course/project/info/{projectId}",
        routeWithoutArgument = "course/project/info/",
        arguments = listOf(
            navArgument("projectId") {
                type = NavType.StringType
            }
        )
    )
    object TeacherInfoRoute: CourseRoute(
        route = "course/teacher/info/{teacherId}?projectId={projectId}&courseId={courseId}",
        routeWithoutArgument = "course/teacher/info/",
        arguments = listOf(
            navArgument("teacherId") {
                type = NavType.StringType
            },
            navArgument("projectId") {
                type = NavType.StringType
                // With these empty-string defaults, a path that omits the query, such as
                // "course/teacher/info/5", still matches and yields "" for projectId and courseId.
                defaultValue = ""
            },
            navArgument("courseId") {
                type = NavType.StringType
                defaultValue = ""
            }
        )
    )
}
