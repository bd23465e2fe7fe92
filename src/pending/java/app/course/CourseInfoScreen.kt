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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.course.api.isFree
import com.ixdalio.course.api.toCourseHeader
import com.ixdalio.course.api.toTeacherItems
import app.course.ui.CourseBottomBar
import app.course.ui.CourseHeader
import app.course.ui.CourseIntroduction
import app.course.ui.CoursePlaylist
import app.course.ui.PlaylistCourse
import app.course.ui.ShareBottomSheet
import app.course.ui.ShareInfoModel
import app.course.ui.TeacherList
import app.topbar.BackTopBar
import app.topbar.ShareTopBar
import app.topbar.TabPagerContent
import app.page.UiState
import app.page.UiStateScaffold
import app.purchase.CoursePurchase
import app.user.LocalUserInfo
import app.user.requireLogin
import kotlinx.coroutines.launch

@Composable
fun CourseCatalog(list: List<PlaylistCourse>) {
    Column {
        // An empty catalog shows a "coming soon" notice instead of an empty playlist.
        if (list.isEmpty()) {
            Row(Modifier.fillMaxWidth().padding(80.dp), horizontalArrangement = Arrangement.Center) {
                Text(text = "课程即将发布")
            }
        } else {
            CoursePlaylist(list)
        }
    }
}

@Composable
fun CourseInfoScreen(navController: NavController, viewModel: CourseInfoViewModel, courseId: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val userInfo = LocalUserInfo.current

    // launchWhenCreated is called on every recomposition, so each recomposition can start another
    // loadInfoData; the coroutine is tied to the lifecycle owner, not to this composable.
    LocalLifecycleOwner.current.lifecycleScope.launchWhenCreated {
        // The callback receives a playlist item; it opens that section only when the course is
        // purchased, otherwise it shows a toast that depends on whether the course is free.
        viewModel.loadInfoData(userInfo.id, courseId) { item ->
            if (viewModel.courseInfo.isPurchased) {
                CourseLearningActivity.start(context, item.section.courseId, sectionId = item.section.id)
            } else {
                val message = if (viewModel.courseInfo.isFree()) "加入后才能学习哦" else "购买后才能学习哦"
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    ShareBottomSheet(
        ShareInfoModel(viewModel.courseInfo.title, viewModel.courseInfo.brief, viewModel.courseInfo.shareUrl)
    ) { shareState ->
        UiStateScaffold(
            state = viewModel.uiState,
            topBar = {
                if (viewModel.uiState == UiState.Success) {
                    // The share action shows only after a successful load, since the share model
                    // is built from courseInfo fields that are filled in by loading.
                    ShareTopBar(
                        "课程详情",
                        onShareClick = { scope.launch { shareState.show() } },
                        onBackClick = { navController.popBackStack() }
                    )
                } else {
                    BackTopBar("课程详情", onBackClick = { navController.popBackStack() })
                }
            },
            bottomBar = {
                if (viewModel.uiState == UiState.Success) {
                    // The button label follows the same order as the click handler: purchased
                    // first, then free, then paid, so a purchased free course reads "立即学习".
                    CourseBottomBar(
                        if (viewModel.courseInfo.isPurchased) "立即学习"
                        else if (viewModel.courseInfo.isFree()) "加入学习" else "立即购买",
                        { CourseCallbacks.onConsultClick(context) },
                        {
                            scope.launch {
                                // requireLogin gates both opening and buying; the purchased state
                                // is read inside it, after any login, not when the button was
                                // clicked.
                                requireLogin(context) {
                                    if (viewModel.courseInfo.isPurchased) {
                                        // Without a section id the learning screen is opened for
                                        // the whole course, unlike the playlist callback, which
                                        // passes the chosen section.
                                        CourseLearningActivity.start(context, viewModel.courseInfo.id)
                                    } else {
                                        val bean = viewModel.courseInfo
                                        CoursePurchase.buy(
                                            context, bean.id, bean.title, bean.cover, bean.price,
                                            bean.price.toInt() == 0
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
                CourseHeader(viewModel.courseInfo.toCourseHeader().items)
                Divider(Modifier.height(8.dp), color = Color(0xFFF8F8F8))
                TabPagerContent(listOf("课程简介", "课程目录")) { index ->
                    Box(Modifier.fillMaxSize()) {
                        when (index) {
                            0 -> {
                                Column {
                                    val teacherList = viewModel.courseInfo.teacherList
                                    // The teacher list is left out entirely when there are no
                                    // teachers, and the introduction still shows.
                                    if (teacherList.isNotEmpty()) {
                                        TeacherList(navController, teacherList.toTeacherItems(), courseId = courseId)
                                    }
                                    CourseIntroduction(viewModel.courseInfo.description)
                                }
                            }

                            1 -> {
                                CourseCatalog(viewModel.courseList)
                            }
                        }
                    }
                }
                // Leaves 60dp below the content so its end is not hidden behind the bottom bar.
                Spacer(Modifier.height(60.dp))
            }
        }
    }
}
