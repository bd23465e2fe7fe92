/*
 * Shows a course project's detail page in Compose, driven by the projectInfo LiveData of
 * CourseInfoViewModel. The course id and title come in as intent extras. onResume loads the
 * project by that id and re-checks the user's access, and onCreate also requests the access check
 * once user info is available. The content is a scrolling header and introduction under a top bar
 * that crossfades between two styles, all inside a modal bottom sheet of share actions that read
 * the current projectInfo value and then hide the sheet. The bottom bar's join button requires
 * sign-in, then opens the learning screen or starts an order depending on isBuy.
 */
package com.ixdalio.course.pro.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.ixdalio.course.pro.api.ProjectInfo
import components.BottomBar
import components.ProjectHeader
import config.AppConfig
import courseinfo.CourseInfoViewModel
import app.sharesheet.ShareSheetContent
import coursepro.CourseInfoButtons
import coursepro.CourseProConfig
import coursepro.R
import kotlinx.coroutines.launch
import app.payment.OrderCallbacks
import app.wechat.shareToSession
import app.wechat.shareToTimeline
import shareother.ShareOther
import user.getUserInfo
import user.requireSignIn
import app.topbar.NetworkImage
import app.topbar.TopAppBarWithActions

class CourseProInfoActivity : AppCompatActivity() {

    companion object {
        /**
         * The extra keys are plain string literals that getCourseTitle, onResume and the join
         * button read back by the same spelling, so renaming one here breaks those reads. The
         * title lets the page show a name before projectInfo loads.
         */
        fun start(context: Context, id: String, title: String) {
            val intent = Intent(context, CourseProInfoActivity::class.java)
            intent.putExtra("CourseId", id)
            intent.putExtra("CourseTitle", title)
            context.startActivity(intent)
        }
    }

    private val viewModel: CourseInfoViewModel by viewModels()

    private fun logoBitmap(): Bitmap? {
        // Returns null if the drawable cannot be loaded. The bitmap is rebuilt on every share tap
        // rather than cached.
        return ResourcesCompat.getDrawable(resources, R.mipmap.app_logo, null)?.toBitmap()
    }

    private fun getCourseTitle(): String {
        // Falls back to an empty string when the launcher gave no title. It is the header name
        // until projectInfo loads, and it is always the title of the scrolled top bar.
        return intent.getStringExtra("CourseTitle") ?: ""
    }

    /**
     * Web page of the project, used as the shared or copied link.
     */
    private fun shareUrl(info: ProjectInfo): String {
        // Nothing is inserted between the base and the path, so webBaseUrl must end with a slash.
        // For example, project id 42 yields the base followed by
        // index.html#/projectInfo?projectId=42.
        return "${AppConfig.webBaseUrl}index.html#/projectInfo?projectId=${info.id}"
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first launch the access check is requested here and again by onResume, so it can run
        // twice.
        getUserInfo {
            viewModel.checkAuth(it.id)
        }
        setContent {
            // The sheet starts hidden. The top bar's share icon shows it, and every sheet action
            // hides it again with a coroutine, because show and hide are suspend calls.
            val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            val coroutineScope = rememberCoroutineScope()
            // The handler is enabled only while the sheet is half or fully expanded. Back then
            // closes the sheet; otherwise back falls through to normal activity handling.
            BackHandler(
                enabled = modalBottomSheetState.currentValue == ModalBottomSheetValue.HalfExpanded ||
                        modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded
            ) {
                coroutineScope.launch { modalBottomSheetState.hide() }
            }
            ModalBottomSheetLayout(
                sheetContent = {
                    ShareSheetContent(
                        {
                            // Each share action reads projectInfo at tap time. If it has not
                            // loaded yet (null), the tap does nothing and the sheet stays open.
                            viewModel.projectInfo.value?.let { info ->
                                shareToSession(
                                    info.name,
                                    if (info.description.isEmpty()) "新职业，新未来" else info.description,
                                    logoBitmap(),
                                    shareUrl(info)
                                )
                                coroutineScope.launch { modalBottomSheetState.hide() }
                            }
                        },
                        {
                            viewModel.projectInfo.value?.let { info ->
                                shareToTimeline(
                                    info.name,
                                    if (info.description.isEmpty()) "新职业，新未来" else info.description,
                                    logoBitmap(),
                                    shareUrl(info)
                                )
                                coroutineScope.launch { modalBottomSheetState.hide() }
                            }
                        },
                        {
                            viewModel.projectInfo.value?.let { info ->
                                ShareOther.share(
                                    this@CourseProInfoActivity,
                                    info.name,
                                    if (info.description.isEmpty()) "新职业，新未来" else info.description,
                                    shareUrl(info)
                                )
                                coroutineScope.launch { modalBottomSheetState.hide() }
                            }
                        },
                        {
                            viewModel.projectInfo.value?.let { info ->
                                val data = ClipData.newPlainText(info.name, shareUrl(info))
                                ContextCompat.getSystemService(this@CourseProInfoActivity, ClipboardManager::class.java)
                                    ?.setPrimaryClip(data)
                                // The toast shows even if the clipboard service lookup returned
                                // null.
                                Toast.makeText(this@CourseProInfoActivity, "已复制", Toast.LENGTH_SHORT).show()
                                coroutineScope.launch { modalBottomSheetState.hide() }
                            }
                        },
                        {
                            // Cancel only hides the sheet and does not touch projectInfo.
                            coroutineScope.launch { modalBottomSheetState.hide() }
                        }
                    )
                },
                sheetState = modalBottomSheetState,
                sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
            ) {
                Column(Modifier.fillMaxSize()) {
                    // weight(1f) gives the scroll area all the height left after the bottom bar,
                    // which keeps the bar pinned at the bottom.
                    Box(Modifier.fillMaxSize().weight(1f)) {
                        val scrollState = rememberScrollState()
                        Column(Modifier.fillMaxWidth().verticalScroll(scrollState)) {
                            val info by viewModel.projectInfo.observeAsState()
                            // Until projectInfo loads, the header uses an empty image URL, the
                            // title from the intent, zero courses, zero hours and zero plays, and
                            // shows the course as not free.
                            ProjectHeader(
                                info?.imageUrl ?: "",
                                info?.name ?: getCourseTitle(),
                                info?.courseList?.size ?: 0,
                                info?.courseHour ?: 0.0,
                                info?.plays ?: 0,
                                info?.isFree() ?: false
                            )
                            // When showColumn is "splitIntroduction", each non-blank entry of the
                            // split list becomes an image URL, so ["a", " ", "b"] yields two
                            // images. Otherwise the single textIntroduction becomes one text item,
                            // or none when it is empty.
                            val introductions = if (info?.showColumn == "splitIntroduction") info?.getSplitIntroductionList()?.filter { it.isNotBlank() } ?: emptyList() else listOfNotNull(info?.textIntroduction?.ifEmpty { null })
                            // The list is also empty before projectInfo loads, so the placeholder
                            // text briefly shows on every open.
                            if (introductions.isEmpty()) {
                                Row(
                                    Modifier.fillMaxSize().padding(80.dp),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text("暂无课程简介")
                                }
                            } else {
                                introductions.forEach {
                                    // showColumn is checked again per item, so the same list is
                                    // drawn either all as images or all as text.
                                    if (info?.showColumn == "splitIntroduction") NetworkImage(it) else Text(it, Modifier.padding(16.dp))
                                }
                            }
                        }
                        // The top bar switches its style once the page is scrolled 100px or more
                        var isAtTop by remember { mutableStateOf(true) }
                        // scrollState.value is read during composition, so every scroll change
                        // recomposes and overwrites isAtTop. Crossfade animates only when the
                        // boolean flips: at 99 the bar stays transparent, and at 100 it turns
                        // white.
                        isAtTop = scrollState.value < 100
                        Crossfade(targetState = isAtTop) { atTop ->
                            if (atTop) {
                                // The transparent bar has no title and light icons, drawn over the
                                // header image.
                                TopAppBarWithActions(
                                    "",
                                    CourseInfoButtons.backLight,
                                    CourseInfoButtons.shareLight,
                                    Color.Transparent,
                                    { coroutineScope.launch { modalBottomSheetState.show() } },
                                    { onBackPressed() }
                                )
                            } else {
                                // The opaque white bar uses dark icons and the intent title, not
                                // projectInfo's name.
                                TopAppBarWithActions(
                                    getCourseTitle(),
                                    CourseInfoButtons.backDark,
                                    CourseInfoButtons.shareDark,
                                    Color.White,
                                    { coroutineScope.launch { modalBottomSheetState.show() } },
                                    { onBackPressed() }
                                )
                            }
                        }
                    }
                    // A second observer of the same LiveData drives the button label. Its label
                    // flips to the bought text when a reload in onResume reports isBuy true.
                    val bottomInfo by viewModel.projectInfo.observeAsState()
                    val context = LocalContext.current
                    BottomBar(
                        if (bottomInfo?.isBuy == true) "立即学习" else "加入学习",
                        { CourseProConfig.onConsultClick(this@CourseProInfoActivity) },
                        {
                            // The login check runs in a coroutine, and the branch is decided
                            // inside the callback so it reads isBuy as it is after login.
                            coroutineScope.launch {
                                // The sign-in check uses the composition's LocalContext, which
                                // here is this activity.
                                context.requireSignIn {
                                    if (viewModel.projectInfo.value?.isBuy == true) {
                                        // A bought course opens the learning screen with the same
                                        // course id. Finishing here means back from learning skips
                                        // this detail page.
                                        CourseProLearningActivity.start(
                                            this@CourseProInfoActivity,
                                            intent.getStringExtra("CourseId") ?: ""
                                        )
                                        finish()
                                    } else {
                                        // If projectInfo is still null, an unbought tap starts no
                                        // order. After the order flow returns, onResume reloads,
                                        // and isBuy can change.
                                        viewModel.projectInfo.value?.let { info ->
                                            OrderCallbacks.startCourseOrder(
                                                this@CourseProInfoActivity,
                                                info.id,
                                                info.name,
                                                info.imageUrl,
                                                info.price,
                                                info.isFree()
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

    /**
     * Loading runs on every resume, not once in onCreate, so returning from the join flow or login
     * refreshes isBuy and the bottom button label.
     */
    override fun onResume() {
        super.onResume()
        // A missing extra becomes an empty id, which is treated the same as an empty one.
        val courseId = intent.getStringExtra("CourseId") ?: ""
        if (courseId.isEmpty()) {
            // With no id there is nothing to load, so the page shows an error toast and closes
            // itself.
            Toast.makeText(this, "信息错误，请重试", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            // Every resume reloads the project and re-checks access. As a result, returning from
            // learning, ordering or login shows fresh state.
            viewModel.loadProjectInfo(courseId)
            getUserInfo { viewModel.checkAuth(it.id) }
        }
    }
}
