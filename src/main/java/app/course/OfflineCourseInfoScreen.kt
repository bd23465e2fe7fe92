/*
 * Renders a course detail page whose data comes from OfflineCourseInfoViewModel, which is asked to
 * load once for the current user id and courseId. The whole page sits inside a ShareDialog built
 * from the course name, description and share URL. The top and bottom bars are chosen from
 * viewModel.state: only in UiState.Dismissed does the top bar get a share action and the bottom
 * bar an action row with feedback and phone buttons. The body stacks the course header, a divider
 * and a single tab holding the optional teacher list and an introduction chosen by its
 * CourseDetail case. The phone button goes through showCallDialog, which asks for confirmation
 * before opening the dialer.
 */
package app.course

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.course.ui.CourseDescription
import app.course.ui.CourseImageList
import app.course.ui.ShareDialog
import app.course.ui.ShareInfoModel
import app.course.ui.TeacherList
import app.course.ui.actionRow
import app.course.ui.renderCourseInfo
import app.page.UiState
import app.page.pageScaffold
import app.topbar.TabPagerScaffold
import app.topbar.TopAppBarWithActions
import app.topbar.TopAppBarWithBack
import com.ixdalio.course.api.CourseDetail
import kotlinx.coroutines.launch
import user.LocalUserInfo

@Composable
fun OfflineCourseInfoScreen(
    navController: NavController,
    viewModel: OfflineCourseInfoViewModel,
    courseId: String
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val userInfo = LocalUserInfo.current
    // Keyed on viewModel, so loading runs again only when a different view model instance is
    // passed in. Recomposition does not restart it, and neither does a new userInfo.id or courseId
    // on its own.
    LaunchedEffect(viewModel) {
        viewModel.loadData(userInfo.id, courseId)
    }
    // The share model is rebuilt from courseInfo on each recomposition, so before loading finishes
    // it carries whatever courseInfo holds at first.
    ShareDialog(
        model = ShareInfoModel(
            viewModel.courseInfo.name,
            viewModel.courseInfo.description,
            viewModel.courseInfo.shareUrl
        )
    ) { shareState ->
        pageScaffold(
            pageStatus = viewModel.state,
            topBar = {
                if (viewModel.state == UiState.Dismissed) {
                    // The trailing lambda is the back navigation, and onActionClick opens the
                    // share sheet.
                    TopAppBarWithActions(
                        "课程详情",
                        onActionClick = {
                            scope.launch {
                                // Runs in a coroutine from the composition-bound scope, which is
                                // cancelled when this screen leaves the composition.
                                shareState.show()
                            }
                        }
                    ) {
                        navController.popBackStack()
                    }
                } else {
                    // Every state other than Dismissed, such as while loading, gets only a back
                    // button, so sharing is not offered before the content is shown.
                    TopAppBarWithBack("课程详情") {
                        navController.popBackStack()
                    }
                }
            },
            bottomBar = {
                if (viewModel.state == UiState.Dismissed) {
                    // onCSClick opens feedback, and the trailing lambda is the main action, which
                    // asks before dialing.
                    actionRow(
                        actionText = "电话报名",
                        onCSClick = {
                            ContextCallbacks.openFeedback(context)
                        }
                    ) {
                        showCallDialog(context)
                    }
                }
            }
        ) { paddingValues ->
            Column(
                Modifier.padding(paddingValues)
            ) {
                // 课程信息
                renderCourseInfo(viewModel.courseInfo.courseInfoHeader)
                Divider(
                    modifier = Modifier
                        .height(8.dp),
                    color = Color(0xFFF8F8F8)
                )
                // 课程介绍
                TabPagerScaffold(listOf("课程简介")) {
                    Column {
                        // An empty teachers list hides the teacher list entirely.
                        viewModel.teachers.takeIf { it.isNotEmpty() }?.let { teachers ->
                            TeacherList(navController, teachers, projectId = courseId)
                        }
                        // Each CourseDetail case maps to one view. SplitIntroduction becomes an
                        // image list, NoIntroduction a fixed placeholder text, and
                        // TextIntroduction its own text.
                        when (val introduction = viewModel.courseInfo.detail) {
                            is CourseDetail.SplitIntroduction -> {
                                CourseImageList(introduction.value)
                            }
                            CourseDetail.NoIntroduction -> {
                                CourseDescription(description = "暂无简介")
                            }
                            is CourseDetail.TextIntroduction -> {
                                CourseDescription(description = introduction.value)
                            }
                        }
                    }
                }
                Spacer(Modifier.height(60.dp))
            }
        }
    }
}

// Asks for confirmation, then opens the dialer with the enrolment hotline
private fun showCallDialog(context: Context) {
    // The appcompat AlertDialog needs a context that carries an AppCompat theme, here the one from
    // LocalContext.
    AlertDialog.Builder(context)
        .setTitle("电话报名")
        .setMessage("拨打报名电话：4000-000-000")
        .setPositiveButton("拨打电话") { dialog, _ ->
            dialog.dismiss()
            // ACTION_DIAL only fills in the number in the dialer and does not place the call, so
            // no call permission is needed.
            context.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:4000-000-000")))
        }
        .setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}
