/*
 * Describes the course screens as route objects whose patterns are a path prefix followed by
 * argument placeholders. addCourseGraph registers each pattern in a nested graph named "course"
 * and gives every screen its own ViewModel. The screen receives ids that are read back from the
 * entry's arguments. The navigateTo helpers build matching concrete paths by appending values to
 * routeWithoutArgument, so a prefix or argument layout that is changed in one place must also be
 * changed in the other. Arguments that are missing come through as empty strings rather than null.
 */
package app.course

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.animateComposableOfScreen
import com.google.accompanist.navigation.animation.navigation

sealed interface CourseRoute {
    val routeWithoutArgument: String
    val route: String
        get() = "$routeWithoutArgument{${arguments.joinToString("}/{") { it.name }}}"
    val arguments: List<NamedNavArgument>

    object OccupationCourseListRoute : CourseRoute {
        override val routeWithoutArgument = "course/occupation/"
        private val occupationIdArgumentName = "occupationId"
        override val arguments =
            listOf(navArgument(occupationIdArgumentName) { type = NavType.StringType })
    }

    /**
     * Shares the argument name "courseId" with OfflineCourseInfoRoute. The distinct prefixes
     * "course/online/" and "course/offline/" are what keep the two destinations apart.
     */
    object OnlineCourseInfoRoute : CourseRoute {
        override val routeWithoutArgument = "course/online/"
        private val courseId = "courseId"
        override val arguments = listOf(navArgument(courseId) { type = NavType.StringType })
    }

    object OfflineCourseInfoRoute : CourseRoute {
        override val routeWithoutArgument = "course/offline/"
        private val idArgumentName = "courseId"
        override val arguments =
            listOf(navArgument(idArgumentName) { type = NavType.StringType })
    }

    object ProjectInfoRoute : CourseRoute {
        override val routeWithoutArgument = "course/project/"
        private val idArgumentName = "projectId"
        override val arguments =
            listOf(navArgument(idArgumentName) { type = NavType.StringType })
    }

    object TeacherInfoRoute : CourseRoute {
        override val routeWithoutArgument = "course/teacher/"
        private val idArgumentName = "teacherId"
        /**
         * All three arguments are still declared here, because the overridden route reads
         * projectId and courseId from the query instead of the path.
         */
        override val arguments = listOf(
            navArgument(idArgumentName) { type = NavType.StringType },
            navArgument("projectId") { type = NavType.StringType },
            navArgument("courseId") { type = NavType.StringType },
        )

        // Project and course ids are passed as query parameters
        override val route: String
            get() = "$routeWithoutArgument{$idArgumentName}?projectId={projectId}&courseId={courseId}"
    }

    object LearningListRoute : CourseRoute {
        override val routeWithoutArgument = "course/learn/"
        private val idArgumentName = "projectId"
        private val nameArgumentName = "projectName"

        override val arguments =
            listOf(
                navArgument(idArgumentName) { type = NavType.StringType },
                navArgument(nameArgumentName) { type = NavType.StringType })
    }
}

/**
 * These getters, like the ones below, fall back to an empty string when the entry has no arguments
 * bundle or lacks the key, so every screen gets a non-null id.
 */
private fun NavBackStackEntry.getOccupationId(): String =
    arguments?.getString("occupationId").orEmpty()

private fun NavBackStackEntry.getCourseId(): String =
    arguments?.getString("courseId").orEmpty()

private fun NavBackStackEntry.getProjectId(): String =
    arguments?.getString("projectId").orEmpty()

private fun NavBackStackEntry.getProjectName(): String =
    arguments?.getString("projectName").orEmpty()

private fun NavBackStackEntry.getTeacherId(): String =
    arguments?.getString("teacherId").orEmpty()

fun NavController.navigateToOccupation(occupationId: String) {
    navigate(CourseRoute.OccupationCourseListRoute.routeWithoutArgument + occupationId)
}

fun NavGraphBuilder.addCourseGraph(
    navController: NavController,
    animateApplyScreenSource: Array<String>,
) {
    // Nested under the route "course". Entering it opens the occupation course list first.
    navigation(startDestination = CourseRoute.OccupationCourseListRoute.route, route = "course") {
        with(CourseRoute.OccupationCourseListRoute) {
            animateComposableOfScreen(route, arguments, animateApplyScreenSource) {
                // With no owner given, viewModel() takes the current ViewModelStoreOwner, which
                // here is this destination's back stack entry.
                val courseListViewModel = viewModel<CourseListViewModel>()
                CourseListScreen(
                    navController,
                    courseListViewModel,
                    it.getOccupationId()
                )
            }
        }

        with(CourseRoute.OfflineCourseInfoRoute) {
            animateComposableOfScreen(route, arguments, animateApplyScreenSource) {
                val viewModel = viewModel<OfflineCourseInfoViewModel>()
                OfflineCourseInfoScreen(
                    navController,
                    viewModel,
                    it.getCourseId(),
                )
            }
        }


        with(CourseRoute.LearningListRoute) {
            animateComposableOfScreen(route, arguments, animateApplyScreenSource) {
                val viewModel = viewModel<ProjectLearningCourseListViewModel>()
                ProjectLearningCourseListScreen(
                    navController,
                    viewModel,
                    it.getProjectId(),
                    it.getProjectName()
                )
            }
        }
        with(CourseRoute.ProjectInfoRoute) {
            // Widens the array passed to animateComposableOfScreen with the occupation list's
            // route pattern, so this screen gets a different set from the other destinations.
            animateComposableOfScreen(
                route,
                arguments,
                animateApplyScreenSource + CourseRoute.OccupationCourseListRoute.route
            ) {
                val viewModel = viewModel<ProjectInfoViewModel>()
                ProjectInfoScreen(
                    navController = navController,
                    viewModel = viewModel,
                    projectId = it.getProjectId()
                )
            }
        }

        with(CourseRoute.TeacherInfoRoute) {
            // Widens the array with the project info route pattern, in the same way as for
            // ProjectInfoRoute above.
            animateComposableOfScreen(
                route,
                arguments,
                animateApplyScreenSource + CourseRoute.ProjectInfoRoute.route
            ) {
                val viewModel = viewModel<TeacherInfoViewModel>()
                TeacherInfoScreen(
                    navController,
                    viewModel,
                    it.getProjectId(),
                    it.getTeacherId(),
                    it.getCourseId()
                )
            }
        }

        val courseDetailRoute = CourseRoute.OnlineCourseInfoRoute
        with(courseDetailRoute) {
            animateComposableOfScreen(route, arguments, animateApplyScreenSource) {
                val viewModel = viewModel<CourseInfoViewModel>()
                CourseInfoScreen(
                    navController = navController,
                    viewModel = viewModel,
                    courseId = it.getCourseId()
                )
            }
        }
    }
}

fun NavController.navigateToProject(projectId: String) {
    navigate(CourseRoute.ProjectInfoRoute.routeWithoutArgument + projectId)
}

fun NavController.navigateToProjectDetail(projectId: String, projectName: String) {
    // The slash splits the two values into the two path segments of LearningListRoute, filling
    // projectId first and then projectName.
    navigate(CourseRoute.LearningListRoute.routeWithoutArgument + "$projectId/$projectName")
}

fun NavController.navigateToTeacher(
    projectId: String,
    courseId: String,
    teacherId: String
) {
    // For teacherId "t1", projectId "p1" and courseId "c1", this builds
    // "course/teacher/t1?projectId=p1&courseId=c1", which matches the overridden TeacherInfoRoute
    // pattern.
    navigate(CourseRoute.TeacherInfoRoute.routeWithoutArgument + "$teacherId?projectId=${projectId}&courseId=${courseId}")
}

/**
 * Targets the offline course destination, not the online one.
 */
fun NavController.navigateToCourseLive(courseId: String) {
    navigate(CourseRoute.OfflineCourseInfoRoute.routeWithoutArgument + courseId)
}

fun NavController.navigateToCourseDetail(courseId: String) {
    // Opens the online course destination, which is shown by CourseInfoScreen.
    navigate(CourseRoute.OnlineCourseInfoRoute.routeWithoutArgument + courseId)
}
