/*
 * Renders the home page for the selected occupation and keeps its data in step with that
 * selection. A stored occupation is read into the view model, and a change to it resets the page
 * state and starts fresh loads of courses, learning records and active projects. A repository
 * observer feeds the current course into a detail sheet that fades in at the bottom. All of this
 * shares its state through MainHomeViewModel, which both the effects and the UI read and write.
 */
package app.occupation.home

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import app.career.OccupationHomeScreen
import app.course.ui.CourseDetailScreen
import app.learning.LearningRecordRepository
import app.occupation.NavRoute
import app.page.UiState
import app.page.pageScaffold
import app.occupation.preferences.homeOccupation
import app.topbar.AppToolbarButtonInfo
import app.topbar.ShowUserCategory
import app.topbar.colorBlack
import com.ixdalio.course.CourseLearningActivity

@Composable
fun MainHome(navController: NavHostController, viewModel: MainHomeViewModel) {
    val context = LocalContext.current

    // 拉取岗位配置
    LaunchedEffect(context) {
        // Only an occupation with a non-blank id is applied, so an empty stored value leaves the
        // view model's current occupation in place.
        context.homeOccupation { queryOccupation ->
            if (queryOccupation.id.isNotBlank()) {
                viewModel.homeOccupation = queryOccupation
            }
        }
    }

    // Reading the value here keys the next effect on it: assigning a different occupation cancels
    // the running effect and starts it again.
    val homeOccupation = viewModel.homeOccupation

    // 岗位变化时加载数据
    LaunchedEffect(homeOccupation) {
        // The lists are cleared before loading so the page never shows the previous occupation's
        // records or projects.
        viewModel.loadingState = UiState.Hidden
        viewModel.allLearningRecord = emptyList()
        viewModel.activeProjects = emptyList()
        viewModel.loadSecondCourses(viewModel.homeOccupation.id)
        viewModel.loadLearningRecord(viewModel.homeOccupation.id)
        viewModel.loadMoreActiveProjects(viewModel.homeOccupation.id)
    }

    // 学习记录变更回调
    LaunchedEffect(context) {
        // Because this is keyed on context, the observer is registered once for each context
        // rather than on every recomposition.
        LearningRecordRepository.observeLearningCourse(context) {
            viewModel.currentDetailCourses = it
        }
    }

    // 数据为空时补充加载
    val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope
    // This runs once the lifecycle reaches STARTED. It reloads only when loading has reached
    // Dismissed and the list is null or empty, so a list that already has items is not fetched
    // again.
    lifecycleScope.launchWhenStarted {
        if (viewModel.loadingState == UiState.Dismissed) {
            if (viewModel.allLearningRecord.isNullOrEmpty()) {
                viewModel.loadLearningRecord(viewModel.homeOccupation.id)
            }
            if (viewModel.activeProjects.isNullOrEmpty()) {
                viewModel.loadMoreActiveProjects(viewModel.homeOccupation.id)
            }
        }
    }

    pageScaffold(
        Modifier.fillMaxSize(),
        viewModel.loadingState,
        {
            // The toolbar label shows the occupation name and opens the category switch route when
            // tapped. The message button has an empty label and navigates to the "message" route.
            ShowUserCategory(
                userCategory = AppToolbarButtonInfo(
                    labelText = viewModel.homeOccupation.name,
                    labelTextColor = colorBlack,
                    iconResId = com.ixdalio.app.zhihu.R.drawable.ic_home_action_decoration,
                    onClick = {
                        navController.navigate(
                            NavRoute.CategorySwitchRoute.route
                        )
                    }
                ),
                message = AppToolbarButtonInfo(
                    labelText = "",
                    iconResId = com.ixdalio.app.zhihu.R.drawable.ic_message,
                    onClick = {
                        navController.navigate(
                            "message"
                        )
                    }
                )
            )
        }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The same scroll state drives the verticalScroll modifier and is also passed in, so
            // the screen shares that one scroll position.
            val scrollState = rememberScrollState()
            OccupationHomeScreen(
                navController = navController,
                viewModel = viewModel,
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                scrollState = scrollState
            )
            // The sheet shows only when the flag is set and a course id exists. For example, an
            // observed course with an empty courseId keeps it hidden even if showCourseDetail is
            // true.
            val showSheet =
                viewModel.showCourseDetail && viewModel.currentDetailCourses.courseId.isNotEmpty()

            Crossfade(
                targetState = showSheet,
                modifier = Modifier.padding(10.dp).align(Alignment.BottomCenter)
            ) { visible ->
                if (visible) {
                    // Closing the sheet clears only the flag. Tapping it starts
                    // CourseLearningActivity with the tapped item's course, project and section
                    // ids.
                    CourseDetailScreen(
                        learningCourseModel = viewModel.currentDetailCourses,
                        onCloseClick = { viewModel.showCourseDetail = false },
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            CourseLearningActivity.start(
                                context,
                                it.courseId, it.projectId, it.sectionId
                            )
                        },
                    )
                }
            }
        }
    }
}
