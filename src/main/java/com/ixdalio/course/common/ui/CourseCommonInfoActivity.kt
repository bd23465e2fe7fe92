/*
 * Shows a course detail screen in Compose: a scrollable header, a two-tab pager and a bottom
 * enroll button, with a back bar drawn over the content. All course data comes from the view
 * model's courseInfo LiveData. onResume refills it on every return to the foreground and also runs
 * an authorization check with the current user's id. Inside requireSignIn's callback, the enroll
 * button opens the learning screen if the course is bought, or starts an order if not. Callers
 * open the screen through start, which stores the course id and title as the intent extras read
 * here.
 */
package com.ixdalio.course.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.activity.viewModels
import kotlinx.coroutines.launch

import courseinfo.CourseCatalog
import courseinfo.CourseInfoViewModel
import courseinfo.CourseIntro
import courseui.CourseInfoHeader
import courseui.EnrollButton
import coursecommon.CourseIcons
import coursecommon.LoginNavigator
import user.getUserInfo
import user.requireSignIn
import app.payment.OrderCallbacks
import app.topbar.DividerColor
import app.topbar.TopAppBarWithBack
import app.topbar.TabPagerScaffold

class CourseCommonInfoActivity : AppCompatActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it survives configuration changes;
     * CourseIntro and CourseCatalog get this same instance.
     */
    private val viewModel: CourseInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Name and avatar are set once per creation, whenever getUserInfo delivers them; the
        // id-based auth check is done separately in onResume.
        getUserInfo { userInfo ->
            viewModel.setUserName(userInfo.nickName)
            viewModel.setUserAvatar(userInfo.picture)
        }

        setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                // observeAsState yields null until the LiveData has a value, so every header field
                // falls back to a default; the title falls back to the "CourseTitle" extra, so the
                // name passed to start shows before loading ends.
                val info by viewModel.courseInfo.observeAsState()
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    // With info null, isFree compares null with 0 and is false, while currentPrice
                    // shows as 0.
                    CourseInfoHeader(
                        courseCover = info?.imageUrl ?: "",
                        title = info?.name ?: intent.getStringExtra("CourseTitle") ?: "",
                        currentPrice = info?.currentPrice?.toInt() ?: 0,
                        testHours = info?.testHours ?: 0.0,
                        buyNumber = info?.buyNumber ?: 0,
                        isFree = info?.currentPrice?.toInt() == 0
                    )

                    // Divider between header and tabs
                    Divider(modifier = Modifier.height(8.dp), color = DividerColor)
                    // Index 0 shows CourseIntro and index 1 shows CourseCatalog; any other index
                    // renders nothing.
                    TabPagerScaffold(listOf("课程简介", "课程目录")) { index ->
                        // Content area
                        when (index) {
                            0 -> CourseIntro(viewModel)
                            1 -> CourseCatalog(viewModel)
                        }
                    }
                    // Leaves 60.dp at the end of the scroll so the last content can scroll above
                    // the enroll row overlaid at the bottom of the Box.
                    Spacer(modifier = Modifier.height(60.dp))
                }

                // Declared after the Column in the same Box, so this back bar is drawn on top of
                // the scrolling content.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                ) {
                    TopAppBarWithBack(iconResId = CourseIcons.back, onBackClick = { finish() })
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                ) {
                    val context = LocalContext.current
                    val scope = rememberCoroutineScope()
                    // The label depends only on isBuy; while info is null it shows the not-bought
                    // label.
                    EnrollButton(
                        text = if (info?.isBuy == true) "立即学习" else "加入学习",
                        onLogin = {
                            LoginNavigator.navigateToLogin(this@CourseCommonInfoActivity)
                        },
                        onEnroll = {
                            scope.launch {
                                // The value is read from the LiveData again at click time, so the
                                // branch uses the latest loaded state, not the value captured in
                                // composition.
                                context.requireSignIn {
                                    val currentInfo = viewModel.courseInfo.value
                                    if (currentInfo?.isBuy == true) {
                                        // 已购买，直接去学习
                                        com.ixdalio.course.common.ui.CourseCommonLearningActivity.start(
                                            this@CourseCommonInfoActivity, intent.getStringExtra("CourseId") ?: ""
                                        )
                                    } else {
                                        // 未购买，去下单
                                        val info = viewModel.courseInfo.value
                                        // If no course info has loaded yet, the click does
                                        // nothing.
                                        info?.let {
                                            // The free flag follows the same rule as the header:
                                            // the price truncated to Int equals 0.
                                            OrderCallbacks.startCourseOrder(
                                                this@CourseCommonInfoActivity,
                                                it.id,
                                                it.name,
                                                it.imageUrl,
                                                it.currentPrice,
                                                it.currentPrice.toInt() == 0
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, so the course is fetched again whenever the screen returns,
        // not only on creation; a missing id is passed as an empty string.
        viewModel.loadCourse(intent.getStringExtra("CourseId") ?: "")
        getUserInfo { viewModel.checkAuth(it.id) }
    }

    companion object {
        /**
         * Stores id and title under the "CourseId" and "CourseTitle" keys that onCreate and
         * onResume read back.
         */
        fun start(context: Context, id: String, title:String) {
            val intent = Intent(context, CourseCommonInfoActivity::class.java).apply {
                putExtra("CourseId", id)
                putExtra("CourseTitle", title)
            }
            context.startActivity(intent)
        }
    }
}
