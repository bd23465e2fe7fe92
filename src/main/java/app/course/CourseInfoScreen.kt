/*
 * Renders a course detail page. CourseInfoScreen asks the view model to load the course for the
 * signed-in user and course id, then draws a scaffold whose top bar, bottom action button and
 * scrolling body all read viewModel.courseInfo, viewModel.state and viewModel.playlist. Section
 * clicks from the load callback and the bottom button both branch on whether the course is bought,
 * then on whether it is free. Everything sits inside ShareDialog, so the top bar's action can open
 * the share sheet through shareState. CourseCatalog fills the catalog tab.
 */
package app.course

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.course.api.isFree
import com.ixdalio.course.api.toCourseInfo
import com.ixdalio.course.api.toTeachers
import app.course.ui.actionRow
import app.course.ui.renderCourseInfo
import app.course.ui.CourseDescription
import app.course.ui.PlaylistItemList
import app.course.ui.PlaylistCourse
import app.course.ui.ShareDialog
import app.course.ui.ShareInfoModel
import app.course.ui.TeacherList
import app.topbar.TopAppBarWithBack
import app.topbar.TopAppBarWithActions
import app.topbar.TabPagerScaffold
import app.page.UiState
import app.page.pageScaffold
import app.payment.OrderCallbacks
import user.LocalUserInfo
import user.requireSignIn
import kotlinx.coroutines.launch

@Composable
fun CourseCatalog(list: List<PlaylistCourse>) {
    Column {
        // An empty playlist shows only a centered placeholder text padded 80dp on every side, so
        // PlaylistItemList is never given an empty list.
        if (list.isEmpty()) {
            Row(Modifier.fillMaxWidth().padding(80.dp), horizontalArrangement = Arrangement.Center) {
                Text(text = "课程即将发布")
            }
        } else {
            PlaylistItemList(list)
        }
    }
}

@Composable
fun CourseInfoScreen(navController: NavController, viewModel: CourseInfoViewModel, courseId: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val userInfo = LocalUserInfo.current

    // The load runs once per user and course, not on every recomposition; the coroutine is tied
    // to this composable.
    LaunchedEffect(userInfo.id, courseId) {
        // The lambda receives a clicked section item and reads courseInfo when it is called, not
        // at load time. A bought course opens learning at that item's course id and section id.
        // Otherwise a short toast appears, with its message chosen by isFree().
        viewModel.loadInfoData(userInfo.id, courseId) { item ->
            if (viewModel.courseInfo.isBuy) {
                CourseLearningActivity.start(context, item.extensionInfo.courseId, sectionId = item.id)
            } else {
                val message = if (viewModel.courseInfo.isFree()) "加入后才能学习哦" else "购买后才能学习哦"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The share model is rebuilt from courseInfo on every recomposition, so it follows the view
    // model's fields as they change.
    ShareDialog(
        ShareInfoModel(viewModel.courseInfo.name, viewModel.courseInfo.description, viewModel.courseInfo.sharedUrl)
    ) { shareState ->
        pageScaffold(
            pageStatus = viewModel.state,
            topBar = {
                if (viewModel.state == UiState.Dismissed) {
                    TopAppBarWithActions(
                        "课程详情",
                        onActionClick = { scope.launch { shareState.show() } },
                        onBackClick = { navController.popBackStack() }
                    )
                } else {
                    TopAppBarWithBack("课程详情", onBackClick = { navController.popBackStack() })
                }
            },
            bottomBar = {
                if (viewModel.state == UiState.Dismissed) {
                    actionRow(
                        if (viewModel.courseInfo.isBuy) "立即学习"
                        else if (viewModel.courseInfo.isFree()) "加入学习" else "立即购买",
                        { ContextCallbacks.openFeedback(context) },
                        {
                            scope.launch {
                                // requireSignIn gates both opening and buying; the purchased state
                                // is read inside it, after any login, not when the button was
                                // clicked.
                                context.requireSignIn {
                                    if (viewModel.courseInfo.isBuy) {
                                        CourseLearningActivity.start(context, viewModel.courseInfo.id)
                                    } else {
                                        val bean = viewModel.courseInfo
                                        // The last argument is true when currentPrice truncates to
                                        // 0 with toInt(). For example, a price of 0.5 gives 0 and
                                        // is passed as true.
                                        OrderCallbacks.startCourseOrder(
                                            context, bean.id, bean.name, bean.imageUrl, bean.currentPrice,
                                            bean.currentPrice.toInt() == 0
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
        ) { paddingValues ->
            Column(
                Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
            ) {
                // The header data comes from converting the whole courseInfo with toCourseInfo()
                // and taking its courseInfoHeader.
                renderCourseInfo(viewModel.courseInfo.toCourseInfo().courseInfoHeader)
                Divider(Modifier.height(8.dp), color = Color(0xFFF8F8F8))
                // Pager indices match the title list order: 0 is the first title and 1 is the
                // second. Any other index leaves the Box empty.
                TabPagerScaffold(listOf("课程简介", "课程目录")) { index ->
                    Box(Modifier.fillMaxSize()) {
                        when (index) {
                            0 -> {
                                Column {
                                    val teacherList = viewModel.courseInfo.teacherList
                                    // When there are no teachers, the teacher section is skipped
                                    // and only the description shows in this tab.
                                    if (teacherList.isNotEmpty()) {
                                        TeacherList(navController, teacherList.toTeachers(), courseId = courseId)
                                    }
                                    CourseDescription(viewModel.courseInfo.description)
                                }
                            }

                            1 -> {
                                CourseCatalog(viewModel.playlist)
                            }
                        }
                    }
                }
                // Adds 60dp of blank space after the tab pager at the end of the scrolling column.
                Spacer(Modifier.height(60.dp))
            }
        }
    }
}
