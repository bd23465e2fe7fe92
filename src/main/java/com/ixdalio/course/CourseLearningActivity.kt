/*
 * Runs the course learning screen: a top bar, a scrolling chapter list, a cover image with a play
 * button, and a SuperVideoPlayer, all backed by CourseLearningViewModel. onCreate copies the
 * intent extras into the view model and loads the course once the user profile arrives. When the
 * page state becomes Dismissed, a saved section resumes on its own, and picking a section or
 * pressing the play button also calls loadVideo. Each URL posted to videoUrl then plays through
 * playCourseVideo. The portrait flag links orientation to fullscreen, and back in landscape
 * returns to portrait instead of leaving.
 */
package com.ixdalio.course

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.ixdalio.course.api.SectionBean
import com.ixdalio.garsario.play.video.view.SuperVideoPlayer
import databinding.ActivityCourseLearningBinding
import app.course.CourseLearningViewModel
import learning.CourseStrings
import app.course.ui.CourseList
import user.getUserInfo
import app.course.ui.PlaylistSection
import app.topbar.NetworkImageWithLoader
import app.topbar.TopAppBarWithBack
import kotlinx.coroutines.launch
import app.page.pageContent
import app.page.UiState
import app.network.ApiClient
import network.NetworkUtils
import logging.AppLogger

class CourseLearningActivity : AppCompatActivity() {

    /**
     * Holds the orientation last reported to onConfigurationChanged. It starts true to match the
     * portrait lock set in onCreate, and every back path reads it to decide between leaving and
     * rotating back.
     */
    private var portrait: Boolean = true
    /**
     * Stays null until onCreate sets it. The fullscreen methods call it with ?., so the system
     * bars are left alone while it is unset.
     */
    private var systemBarsController: WindowInsetsControllerCompat? = null
    private lateinit var binding: ActivityCourseLearningBinding
    private val viewModel: CourseLearningViewModel by viewModels()
    companion object {
        // The extra keys must match the ones onCreate reads. The empty defaults mean no project
        // and no section to resume.
        fun start(context: Context, courseId: String, projectId: String = "", sectionId: String = "") {
            context.startActivity(Intent(context, CourseLearningActivity::class.java).apply {
                putExtra("CourseId", courseId)
                putExtra("ProjectId", projectId)
                putExtra("SectionId", sectionId)
            })
        }
    }
    /**
     * In landscape, back only asks for portrait, and onConfigurationChanged then leaves
     * fullscreen. A second back press in portrait closes the screen.
     */
    override fun onBackPressed() {
        if (portrait)
        {
            super.onBackPressed()
        }
        else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    /**
     * Only a landscape or portrait orientation changes state: landscape sets portrait false and
     * enters fullscreen, portrait does the reverse. Any other value leaves both unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                portrait = false
                enterFullscreen()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                portrait = true
                exitFullscreen()
            }
        }
        super.onConfigurationChanged(newConfig)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCourseLearningBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化系统栏控制器
        systemBarsController = ViewCompat.getWindowInsetsController(binding.root)
        // 设置 ComposeView 内容
        binding.topBar.setContent {

            // The back arrow follows the same rule as the system back key: close in portrait,
            // rotate back to portrait in landscape.
            TopAppBarWithBack(
                title = CourseStrings.learningTitle,
                containerColor = androidx.compose.ui.graphics.Color.White,
                onBackClick = {
                    if (portrait)
                    {
                        finish()
                    }
                    else{
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }

                },
            )

        }

        // The view model gets the listener that maps a picked PlaylistSection to its SectionBean
        // and loads it. It is assigned before the chapter list is composed.
        viewModel.selectionListener = sectionSelectListener

        binding.body.setContent {
            // pageContent switches on viewModel.uiState and shows the scrollable chapter list
            // through readyContent.
            pageContent(
                pageStatus = viewModel.uiState,
                readyContent = {
                    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                        CourseList(viewModel.chapters)
                    }
                }
            )
        }

        // The button over the cover image starts the first section. onPlayButtonClick ignores taps
        // until the course is loaded (Dismissed).
        binding.backButton.setOnClickListener {
            onPlayButtonClick(this)
        }

        // 初始化播放器回调
        binding.learningPlayer.setVideoPlayCallback(object : SuperVideoPlayer.VideoPlayCallback {
            // The play-time record is closed first, then the position is saved, then the section
            // is marked complete.
            override fun onPlayFinish() {
                AppLogger.debug("onPlayFinish: ")
                viewModel.recordPlayEnd()
                viewModel.saveCurrentProgress()
                viewModel.completeSection()
            }

            // The orientation lock is lifted once playback begins, so the device can now rotate to
            // landscape and trigger fullscreen. Before this, onCreate keeps the screen in
            // portrait.
            override fun onPlayBegin() {
                AppLogger.debug("onPlayBegin: ")
                viewModel.recordPlayStart()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                viewModel.startSection()
            }

            // The latest position is kept in pendingProgress and also handed to autoSaveProgress
            // on every tick.
            override fun onProgress(duration: Int, progress: Int) {
                AppLogger.debug("onProgress: duration=$duration, progress=$progress")
                viewModel.pendingProgress = progress
                viewModel.autoSaveProgress(progress)
            }

            override fun onBack() {
                AppLogger.debug("onBack: ")
            }

            override fun onFileNotFound() {
                AppLogger.debug("onFileNotFound: ")
            }

            override fun onNetDisconnect() {
                AppLogger.debug("onNetDisconnect: ")
            }

            // Forcing sensor landscape makes the system report a landscape configuration, and
            // onConfigurationChanged then enters fullscreen.
            override fun onSwitchPageType() {
                AppLogger.debug("onSwitchPageType: ")
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        })
        // 在 onCreate 中直接配置 Compose 内容
        binding.bottom.setContent {
            // The course cover fills the placeholder area until playCourseVideo hides it.
            NetworkImageWithLoader(viewModel.courseInfo.imageUrl, null, Modifier.fillMaxSize())
        }
        // The screen stays locked in portrait until onPlayBegin releases it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Playback starts only from this observer. Every non-blank URL posted to videoUrl is
        // played from viewModel.playPosition.
        viewModel.videoUrl.observe(this) {url->
            playCourseVideo(url)
        }
        // This check runs before the project id is set below, so it reads the view model's
        // project id as it stands when onCreate runs.
        if (viewModel.projectId.isNotEmpty())
        {
            binding.startButton.text = "开始学习"
        }
        // An absent extra becomes an empty string, and an empty sectionId skips the resume in the
        // collector below.
        val courseId = intent.getStringExtra("CourseId") ?: ""
        val projectId = intent.getStringExtra("ProjectId") ?: ""
        val sectionId = intent.getStringExtra("SectionId") ?: ""

        viewModel.projectId = projectId
        // The intent's section id is the section to resume once the course has loaded; courseId only
        // reaches the view model through loadInfoData below.
        viewModel.lastSectionId = sectionId
        // The collector runs for the life of lifecycleScope. For example, if the screen opens with
        // section id s3, then once uiState turns Dismissed, findSection looks up s3 and loads it.
        // If no section matches, nothing plays.
        lifecycleScope.launch {
            snapshotFlow { viewModel.uiState }.collect {
                AppLogger.debug("onCreate: pageStatus = $it")
                AppLogger.debug("onCreate: sectionIdOnEnter = ${viewModel.lastSectionId}")
                if (it == UiState.Dismissed && viewModel.lastSectionId.isNotEmpty())
                {
                    val section = viewModel.findSection(viewModel.lastSectionId)
                    if (section != null)
                    {
                        viewModel.loadVideo(section, ::onLoadVideoError)
                    }
                }
            }
        }
        // The course is loaded for the signed-in user (orgId) once the profile has been read. This
        // load runs after the collector above is launched, so the Dismissed state it produces is
        // observed.
        getUserInfo { user ->
            viewModel.orgId = user.id
            viewModel.loadInfoData(courseId, projectId)
        }
    }
    /**
     * The player is released after the activity is torn down, so it stops holding playback
     * resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.learningPlayer.release()
    }

    /**
     * This applies the onBackPressed rule at the key level. In landscape, the back key-down is
     * consumed (true) and portrait is requested; every other key keeps its default handling.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        return if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event?.action == android.view.KeyEvent.ACTION_DOWN) {
            if (portrait) {
                // 竖屏状态下按默认方式处理返回键
                super.onKeyDown(keyCode, event)
            } else {
                // 横屏状态下按下返回键回到竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                true
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    /**
     * Progress is saved before the player pauses, and the play-time record is closed. onResume
     * reopens the record, so time spent in the background is left out.
     */
    override fun onPause() {
        super.onPause()
        viewModel.saveCurrentProgress()
        binding.learningPlayer.pause()
        viewModel.recordPlayEnd()
    }
    override fun onResume() {
        super.onResume()
        binding.learningPlayer.resume()
        viewModel.recordPlayStart()
    }
    private fun onLoadVideoError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    /**
     * Hides the system bars, blacks out the navigation bar, hides the chapter list, and stretches
     * the player to the display size. For example, a 2400x1080 landscape display gives a 2400x1080
     * player container.
     */
    fun enterFullscreen(){
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.invalidate()
        systemBarsController?.hide(WindowInsetsCompat.Type.systemBars())
        window.navigationBarColor = Color.BLACK

        // 隐藏页面内容
        binding.body.visibility = View.GONE

        // 动态设置播放器宽高为全屏
        val params = binding.playerContainer.layoutParams

        params.width = resources.displayMetrics.widthPixels
        params.height = resources.displayMetrics.heightPixels
        binding.playerContainer.layoutParams = params
    }
    // 在合适的时机调用此方法退出全屏
    fun exitFullscreen() {
        window.attributes = window.attributes.apply {
            flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        systemBarsController?.show(WindowInsetsCompat.Type.systemBars())

        window.navigationBarColor = Color.WHITE
        // 显示页面内容
        binding.body.visibility = View.VISIBLE
        // 恢复播放器宽高为16:9比例
        val params = binding.playerContainer.layoutParams

        params.width = resources.displayMetrics.widthPixels
        params.height = params.width * 9 / 16
        binding.playerContainer.layoutParams = params
    }
    /**
     * 播放第一节视频（按钮点击播放）
     */
    private fun playFirstSection() {
        // With no chapter or no section, a default SectionBean is used instead. A video loads only
        // when the chosen section's id is non-empty.
        val firstSection = viewModel.courseInfo.chapters.firstOrNull()
            ?.sections?.firstOrNull() ?: SectionBean()
        if (firstSection.id.isNotEmpty()) {
            viewModel.loadVideo(firstSection, ::onLoadVideoError)

        }
    }
    /**
     * Scans every section of every chapter without stopping early, so if ids repeat, the last
     * match wins. An id that matches nothing does nothing.
     */
    private val sectionSelectListener: (PlaylistSection) -> Unit = { playlistSection ->
        var section: SectionBean? = null
        for (chapter in viewModel.courseInfo.chapters) {
            for (item in chapter.sections) {
                if (item.id == playlistSection.id)
                {
                    section = item
                }
            }
        }

        val selected = section
        if (selected != null) {
            // On a mobile network the user must confirm before loading. Cancel only closes the
            // dialog, and nothing is loaded.
            if (NetworkUtils.isMobileNetwork(this)) {
                AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("当前非Wi-Fi环境，继续播放会被运营商收取流量费用，确定继续播放吗?")
                    .setPositiveButton("继续播放") { dialog, _ ->
                        dialog.dismiss()
                        viewModel.loadVideo(selected, ::onLoadVideoError)
                    }
                    .setNegativeButton("取消播放") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            } else {
                viewModel.loadVideo(selected, ::onLoadVideoError)
            }
        }
    }
    /**
     * A null or blank URL is ignored. Otherwise, playback speed is turned on and the URL is played
     * with the auth token sent as the Referer header. The cover and play button are hidden, and a
     * learning record is added.
     */
    private fun playCourseVideo(url: String?)
    {
        if (!url.isNullOrBlank())
        {
            binding.learningPlayer.enablePlaySpeed(true)
            // The fast-forward limit is on unless the course info allows dragging (isDrag).
            binding.learningPlayer.enableFastForwardLimit(!viewModel.courseInfo.isDrag)

            AppLogger.debug("playCourseVideo: [${viewModel.projectId}]$url")
            binding.learningPlayer.playVideo(url, viewModel.playPosition, headers = mapOf(
                "Referer" to ApiClient.authToken
            ))

            // 播放开始后隐藏占位视图
            binding.backButton.visibility = View.GONE
            binding.bottom.visibility = View.GONE

            viewModel.addLearningRecord(this)
        }
    }
    /**
     * Taps only count once the page state is Dismissed. The same mobile-network confirmation is
     * shown before playFirstSection runs.
     */
    private fun onPlayButtonClick(activity: CourseLearningActivity){
        if (viewModel.uiState == UiState.Dismissed)
        {
            if (NetworkUtils.isMobileNetwork(activity)) {
                AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("当前非Wi-Fi环境，继续播放会被运营商收取流量费用，确定继续播放吗?")
                    .setPositiveButton("继续播放") { dialog, _ ->
                        dialog.dismiss()
                        activity.playFirstSection()
                    }
                    .setNegativeButton("取消播放") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            } else {
                activity.playFirstSection()
            }
        }
    }

}
