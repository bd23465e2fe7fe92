/*
 * Shows a project's detail page: it asks ProjectInfoViewModel to load data for the current user
 * and project, then draws a header, a two-tab pager with the introduction and the section list,
 * and top and bottom bars. The bars and the section-tap callback read viewModel.info.isBuy and
 * isFree() to choose between learning, joining and buying. The share action in the top bar opens
 * the enclosing ShareDialog through the shareState it hands down. The bottom action runs inside
 * requireSignIn before it navigates or starts an order.
 */
package app.course

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.course.ui.ShareDialog
import app.course.ui.ShareInfoModel
import app.course.ui.actionRow
import app.course.ui.renderCourseInfo
import app.course.ui.CourseImageList
import app.course.ui.CourseDescription
import app.course.ui.TeacherList
import app.course.ui.CourseList
import app.page.UiState
import app.page.pageScaffold
import app.topbar.TopAppBarWithActions
import app.topbar.TopAppBarWithBack
import app.topbar.TabPagerScaffold
import app.payment.OrderCallbacks
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.course.api.CourseDetail
import com.ixdalio.course.api.toIntroduction
import com.ixdalio.course.api.toProjectCourseInfo
import com.ixdalio.course.api.toTeachers
import kotlinx.coroutines.launch
import user.LocalUserInfo
import user.requireSignIn

/**
 * Reads everything it shows from viewModel at recomposition, so the bars and tabs update once
 * loading changes viewModel.state, info and sections.
 */
@Composable
fun ProjectInfoScreen(navController: NavController, viewModel: ProjectInfoViewModel, projectId: String) {
    val context = LocalContext.current
    // This scope belongs to the composition and is cancelled when the screen leaves it; it
    // launches shareState.show() and the bottom-bar action.
    val scope = rememberCoroutineScope()
    // The user id is passed to loading and keys the effect below, so a change of signed-in user
    // reloads the project.
    val userInfo = LocalUserInfo.current
    val lifecycleOwner = LocalLifecycleOwner.current // get lifecyle
    
    // load the project info once the screen is resumed
    LaunchedEffect(userInfo.id, projectId) {
        // launchWhenResumed holds the load until the lifecycle reaches RESUMED; because the effect
        // is keyed on userInfo.id and projectId, a change to either cancels this block and starts
        // a new one.
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            // The lambda is handed to the view model with a section and checks info when it runs,
            // not when loading starts.
            viewModel.loadInfoData(userInfo.id, projectId) { section ->
                if (viewModel.info.isBuy) {
                    // A bought project opens the learning activity at the tapped section, using
                    // the course, project and section ids from its extensionInfo.
                    CourseLearningActivity.start(
                        context, section.extensionInfo.courseId, section.extensionInfo.projectId,
                        section.extensionInfo.sectionId
                    )
                } else {
                    // The tip text depends on isFree(), so a free project asks the user to join
                    // and a paid one asks them to buy.
                    val tips = if (viewModel.info.isFree()) {
                        "加入后才能学习哦"
                    } else {
                        "购买后才能学习哦"
                    }
                    Toast.makeText(context, tips, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // The share model is rebuilt from info on each recomposition, so it carries the loaded name,
    // description and URL once data arrives.
    ShareDialog(model = ShareInfoModel(
        viewModel.info.name, viewModel.info.description, viewModel.info.sharedUrl
    ), content = { shareState ->
        pageScaffold(
            pageStatus = viewModel.state,
            topBar = {
                if (viewModel.state == UiState.Dismissed) {
                    // Only in the Dismissed state does the top bar get the share action; in any
                    // other state it only offers back.
                    TopAppBarWithActions(title = "课程详情",
                        onBackClick = { navController.popBackStack() },
                        onActionClick = { scope.launch { shareState.show() } })
                } else {
                    TopAppBarWithBack(title = "课程详情") {
                        navController.popBackStack()
                    }
                }
            }, bottomBar = {
                if (viewModel.state == UiState.Dismissed) {
                    // isBuy is checked before isFree(), so a free project the user already joined
                    // shows the study label, not the join label.
                    val label = when {
                        viewModel.info.isBuy -> "立即学习"
                        viewModel.info.isFree() -> "加入学习"
                        else -> "立即购买"
                    }
                    actionRow(actionText = label, onCSClick = {
                        ContextCallbacks.openFeedback(context)
                    }, onActionClick = {
                        scope.launch {
                            context.requireSignIn {
                                if (viewModel.info.isBuy) {
                                    // Popping first takes this screen off the back stack, so back
                                    // from the project detail does not return here.
                                    navController.popBackStack()
                                    navController.navigateToProjectDetail(
                                        viewModel.info.id, viewModel.info.name
                                    )
                                } else {
                                    // Free projects also go through the order flow, with isFree()
                                    // passed along.
                                    OrderCallbacks.startCourseOrder(
                                        context,
                                        viewModel.info.id,
                                        viewModel.info.name,
                                        viewModel.info.imageUrl,
                                        viewModel.info.price,
                                        viewModel.info.isFree()
                                    )
                                }
                            }
                        }
                    })
                }
            }
        ) {
            // padding(it) applies the scaffold's inner padding so the scrolling content is not
            // drawn under the bars.
            Column(Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(it)) {
                // info
                renderCourseInfo(info = viewModel.info.toProjectCourseInfo().courseInfoHeader)
                // line
                Divider(
                    color = Color(0xFFF8F8F8),
                    modifier = Modifier.height(8.dp)
                )
                // tabs
                TabPagerScaffold(listOf("课程简介", "课程目录"),{ page->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // Page indexes follow the order of the titles list: 0 is the introduction
                        // and 1 is the section list; any other index leaves the Box empty.
                        when (page) {
                            0 -> {
                                Column {
                                    // Description
                                    val teachers = viewModel.info.teacherList
                                    // The teacher list is drawn only when there is at least one
                                    // teacher.
                                    if (teachers.isNotEmpty()) {
                                        TeacherList(navController, teachers.toTeachers(),projectId=projectId)
                                    }
                                    val introduction = viewModel.info.toIntroduction()
                                    // Split introductions show as an image list, text shows as a
                                    // description, a missing one shows a placeholder, and any
                                    // other subtype shows nothing.
                                    when (introduction) {
                                        is CourseDetail.SplitIntroduction -> {
                                            CourseImageList(introduction.value)
                                        }
                                        CourseDetail.NoIntroduction -> {
                                            CourseDescription("暂无简介")
                                        }
                                        is CourseDetail.TextIntroduction -> {
                                            CourseDescription(introduction.value)
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                            1 -> {
                                // course list
                                CourseList(viewModel.sections)
                            }
                        }
                    }
                })
                // Adds 60dp of blank space at the end of the scrolling column, after the tab
                // content.
                Spacer(modifier = Modifier.height(60.dp))
            }
        }
    })

}
