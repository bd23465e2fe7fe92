/*
 * Builds a project's course screen from ProjectLearningCourseListViewModel. On entry it starts the
 * view model's load for the signed-in user and the project, and it feeds the project's learning
 * records into the view model's filter. The page body shows either a two-tab pager or the course
 * list alone. When the filter has a project id, it also shows an overlay at the bottom. Both the
 * list items and the overlay open CourseLearningActivity with the ids they carry, and the top
 * bar's back action pops this screen.
 */
package app.course

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.course.ui.CourseDetailScreen
import app.course.ui.ExamProjectPanel
import app.course.ui.LearningInfo
import app.course.ui.LearningItemList
import app.topbar.TabPagerScaffold
import app.topbar.TopAppBarWithBack
import app.page.pageScaffold
import app.learning.LearningRecordRepository
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.course.api.LearningCourseModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import user.LocalUserInfo

/**
 * Each tapped item opens CourseLearningActivity with the item's id as the course id and the given
 * projectId, so every item starts under that one project and with no section id.
 */
@Composable
fun CourseList(list: List<LearningInfo>, projectId: String) {
    // An empty list shows a centred placeholder instead of an empty scroll area.
    if (list.isEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(80.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Text("课程即将发布")
        }
    } else {
        // The context is read here so the click handler can start the learning activity outside
        // composition.
        val context = LocalContext.current
        // The 32dp bottom padding comes after verticalScroll, so it is space inside the scrolled
        // content below the last item, not a fixed margin of the viewport.
        LearningItemList(
            list,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 32.dp)
        ) { model ->
            CourseLearningActivity.start(
                context,
                model.id,
                projectId
            )
        }
    }
}

/**
 * Passes straight through to CourseList and is used by the first tab and by the no-tab branch
 * alike, so both show the same list with the same click behaviour.
 */
@Composable
fun CourseListSection(
    list: List<LearningInfo>,
    projectId: String
) {
    CourseList(list, projectId)
}

@Composable
fun ProjectLearningCourseListScreen(
    navController: NavController,
    viewModel: ProjectLearningCourseListViewModel,
    projectId: String,
    projectName: String
) {
    // LocalUserInfo must be provided above this screen; its id is the user whose data loadData
    // fetches.
    val userInfo = LocalUserInfo.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the view model, user and project, so the view model is asked to load once for
    // the current user and project rather than on every recomposition.
    LaunchedEffect(viewModel, userInfo.id, projectId) {
        // The load runs in the lifecycle owner's scope rather than the effect's, so it waits until
        // the owner is started and is not cancelled along with the effect; each change of key
        // launches another load.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.loadData(userInfo.id, projectId)
        }
    }

    // Keyed on the view model, so the record observation starts once per view model instance and
    // is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // Every value the repository hands to the callback replaces the view model's filter, which
        // decides the overlay below; projectId is not a key of this effect, so the observation
        // keeps the id it started with.
        LearningRecordRepository.observeByProjectId(context, projectId) {
            viewModel.setFilter(it)
        }
    }

    pageScaffold(
        topBar = {
            TopAppBarWithBack(projectName) {
                navController.popBackStack()
            }
        },
        pageStatus = viewModel.getUiState()
    ) {
        // Padding from the window insets keeps the content clear of system bars.
        val insetsPadding = rememberInsetsPaddingValues(LocalWindowInsets.current.navigationBars)
        Box(
            modifier = Modifier
                .padding(insetsPadding)
                .fillMaxSize()
        ) {
            // While isLoading is true the screen shows the two-tab pager; otherwise only the
            // course list is shown, with no tabs.
            if (viewModel.isLoading()) {
                // Titles map to pages by index: 0 is the course list and 1 is ExamProjectPanel, so
                // reordering this list also means reordering the when below.
                val tabs = listOf("课程", "待办")
                TabPagerScaffold(
                    tabTitle = tabs
                ) { tabIndex ->
                    when (tabIndex) {
                        0 -> CourseListSection(viewModel.getProjects(), projectId)
                        // The panel receives the project's id and name plus the isHasMore and
                        // getTags values read during this composition.
                        1 -> ExamProjectPanel(
                            projectId,
                            projectName,
                            viewModel.isHasMore(),
                            viewModel.getTags()
                        )
                    }
                }
            } else {
                CourseListSection(viewModel.getProjects(), projectId)
            }

            val filter = viewModel.getFilter()
            // The detail overlay is offered only once a filter carries a non-empty project id; an
            // empty id hides it entirely.
            if (filter.projectId.isNotEmpty()) {
                // The overlay fades in and out on the initialized flag, and dismissing it clears
                // that flag rather than the filter.
                Crossfade(
                    viewModel.isInitialized(),
                    modifier = Modifier
                        .padding(10.dp)
                        .align(Alignment.BottomCenter)
                ) { visible ->
                    if (visible) {
                        // The detail's click hands back an item whose course, project and section
                        // ids open CourseLearningActivity at that section, whereas the list above
                        // passes no section id.
                        CourseDetailScreen(
                            filter,
                            onCloseClick = {
                                viewModel.setInitialized(false)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                CourseLearningActivity.start(context, it.courseId, it.projectId, it.sectionId)
                            }
                        )
                    }
                }
            }
        }
    }
}
