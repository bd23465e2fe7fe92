/*
 * Shows one course as a video player above two tabs, the course catalog and the course
 * introduction. onCreate reads the course id from the intent, wires the title bar, tabs, start
 * button and player, then asks CourseCommonViewModel to load the course. Playback starts only
 * through the view model: a catalog tap or the start button calls playSection, and the playUrl
 * observer hands the resulting URL to the player. Player callbacks report progress and timer
 * events back to the view model. Rotation switches between a portrait layout and a full-screen
 * landscape layout, and lifecycle callbacks pause, upload and release.
 */
package com.ixdalio.course.common.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import com.ixdalio.course.api.CourseInfoBean
import com.ixdalio.course.api.SectionBean
import com.ixdalio.course.common.databinding.ActivityCourseCommonLearningBinding
import com.ixdalio.garsario.play.video.view.SuperVideoPlayer
import config.AppConfig
import learning.CourseCatalog
import learning.CourseCommonViewModel
import learning.CourseIntroduction
import network.NetworkUtils.isMobileNetwork
import app.course.ui.PlaylistSection
import app.topbar.TabPagerScaffold
import app.topbar.TopAppBarWithBack
import uikit.TitleText
import user.getUserInfo

/**
 * 通用课程学习页面：视频播放、课程目录与课程简介。
 */
class CourseCommonLearningActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup method runs, so no member may touch it earlier.
     */
    private lateinit var binding: ActivityCourseCommonLearningBinding

    private val viewModel: CourseCommonViewModel by viewModels()

    private var insetsController: WindowInsetsControllerCompat? = null
    /**
     * Changed only in onConfigurationChanged; the back arrow, onBackPressed and onKeyDown use it
     * to decide between leaving the page and rotating back to portrait.
     */
    private var isPortrait = true

    private val videoPlayCallback = object : SuperVideoPlayer.VideoPlayCallback {
        override fun onProgress(duration: Int, progress: Int) {
            Log.d("CourseCommonLearning", "onProgress: duration=$duration, progress=$progress")
            // The same progress value updates both the resume position and the study progress;
            // duration is only logged.
            viewModel.updatePlayPosition(progress)
            viewModel.updateStudyProgress(progress)
        }

        override fun onNetDisconnect() {
            Log.d("CourseCommonLearning", "onNetDisconnect: ")
        }

        override fun onPlayFinish() {
            Log.d("CourseCommonLearning", "onPlayFinish: ")
            // Order on finish: stop the timer, upload the progress, then move to the next section.
            viewModel.pauseTimer()
            viewModel.uploadProgress()
            viewModel.playNextSection()
        }

        override fun onFileNotFound() {
            Log.d("CourseCommonLearning", "onFileNotFound: ")
        }

        override fun onPlayBegin() {
            Log.d("CourseCommonLearning", "onPlayBegin: ")
            viewModel.startTimer()
            // The page starts locked to portrait; the first playback unlocks rotation so the
            // sensor can turn the video to landscape.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            viewModel.recordPlayBegin()
        }

        override fun onSwitchPageType() {
            Log.d("CourseCommonLearning", "onSwitchPageType: ")
            // Forces landscape, which triggers enterFullScreen through onConfigurationChanged.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        override fun onBack() {
            Log.d("CourseCommonLearning", "onBack: ")
        }
    }

    // 播放列表中点选小节：按 id 在课程章节中找到对应小节后播放
    private val onPlaylistSectionClick: (PlaylistSection) -> Unit = { playlistSection ->
        val info = viewModel.courseInfo.value
        var section: SectionBean? = null
        if (info != null) {
            // Searches every chapter and does not stop at the first match, so a duplicated id
            // resolves to the last matching section; with no course info nothing plays.
            for (chapter in info.chapters) {
                for (item in chapter.sections) {
                    if (item.id == playlistSection.id) {
                        section = item
                    }
                }
            }
        }
        val target = section
        if (target != null) {
            // On a mobile connection playback waits for the user to confirm; cancelling just
            // closes the dialog.
            if (isMobileNetwork(this)) {
                AlertDialog.Builder(this@CourseCommonLearningActivity)
                    .setTitle("提示")
                    .setMessage("当前非Wi-Fi环境，继续播放会被运营商收取流量费用，确定继续播放吗?")
                    .setPositiveButton("继续播放") { dialog, _ ->
                        dialog.dismiss()
                        viewModel.playSection(target)
                    }
                    .setNegativeButton("取消播放") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            } else {
                viewModel.playSection(target)
            }
        }
    }

    fun playFirstSection() {
        val info = viewModel.courseInfo.value
        // If there is no course info or no first chapter or section, a default SectionBean is
        // used, and it plays only if its id is non-empty.
        val section = info?.chapters?.firstOrNull()?.sections?.firstOrNull() ?: SectionBean()
        if (section.id.isNotEmpty()) {
            viewModel.playSection(section)
        }
    }

    private fun setupTitleBar() {
        binding.learningTitleBar.setContent {
            // In landscape the back arrow requests portrait instead of finishing, and
            // onConfigurationChanged then restores the normal layout.
            TopAppBarWithBack(
                containerColor = ComposeColor.White,
                onBackClick = {
                    if (isPortrait) finish() else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            )
        }
    }

    private fun setupTabs() {
        binding.learningTabs.setContent {
            // Tab index 0 is the catalog and 1 the introduction; any other index renders an empty
            // scrolling column.
            TabPagerScaffold(listOf("课程目录", "课程简介")) { index ->
                Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                    when (index) {
                        0 -> CourseCatalog(viewModel)
                        1 -> CourseIntroduction(viewModel)
                    }
                }
            }
        }
    }

    private fun setupStartButton() {
        binding.learningStart.setOnClickListener {
            // Same mobile-network confirmation as a catalog tap, but it always starts from the
            // first section.
            if (isMobileNetwork(this)) {
                AlertDialog.Builder(this@CourseCommonLearningActivity)
                    .setTitle("提示")
                    .setMessage("当前非Wi-Fi环境，继续播放会被运营商收取流量费用，确定继续播放吗?")
                    .setPositiveButton("继续播放") { dialog, _ ->
                        dialog.dismiss()
                        playFirstSection()
                    }
                    .setNegativeButton("取消播放") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            } else {
                playFirstSection()
            }
        }
    }

    private fun setupVideoView() {
        binding.learningPlayer.setVideoPlayCallback(videoPlayCallback)

        binding.learningCourseName.setContent {
            // observeAsState recomposes the title when course info arrives; until then the title
            // is empty.
            val info by viewModel.courseInfo.observeAsState()
            TitleText(info?.name ?: "", modifier = Modifier.fillMaxWidth())
        }
    }

    private fun startObserving() {
        // Null or blank URLs are ignored; playPosition is read when the URL is emitted, so
        // playback resumes from the last reported progress.
        viewModel.playUrl.observe(this) {
            if (!it.isNullOrBlank()) {
                Log.d("CourseCommonLearning", "playCourseVideo: [${viewModel.currentSectionName}]$it")
                binding.learningPlayer.playVideo(
                    it,
                    viewModel.playPosition,
                    viewModel.currentSectionName,
                    headers = mapOf("Referer" to AppConfig.referer())
                )
                // The start button and the course-name overlay are hidden once playback begins and
                // are never shown again here.
                binding.learningStart.visibility = View.GONE
                binding.learningCourseName.visibility = View.GONE
            }
        }
        viewModel.courseInfo.observe(this) {
            updateStartButton(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseCommonLearningBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The callback copies the user's id and nickname into the view model.
        getUserInfo {
            viewModel.setUserId(it.id)
            viewModel.setUserName(it.nickName)
        }

        // Kept for hiding and showing the system bars in enterFullScreen and exitFullScreen.
        insetsController = ViewCompat.getWindowInsetsController(binding.root)

        setupTitleBar()
        // Lets catalog entries inside the tabs call back into onPlaylistSectionClick.
        viewModel.setPlaylistSectionClickListener(onPlaylistSectionClick)
        setupTabs()
        setupStartButton()
        setupVideoView()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        startObserving()

        // A missing extra becomes an empty id, which is still passed to loadCourse.
        val courseId = intent.getStringExtra("CourseId") ?: ""
        viewModel.loadCourse(courseId, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any orientation other than portrait or landscape leaves the state unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                isPortrait = true
                exitFullScreen()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                isPortrait = false
                enterFullScreen()
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        if (isPortrait) super.onBackPressed()
        else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A back key-down in landscape is consumed by returning true, so the default back handling
        // does not run; the page rotates to portrait instead.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (isPortrait) super.onKeyDown(keyCode, event)
            else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                true
            }
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Progress is uploaded before the player pauses and the timer stops.
        viewModel.uploadProgress()
        binding.learningPlayer.pause()
        viewModel.pauseTimer()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player and restarts the timer on every resume.
        binding.learningPlayer.resume()
        viewModel.startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after super.onDestroy.
        binding.learningPlayer.release()
    }

    private fun enterFullScreen() {
        // Full screen sets FLAG_FULLSCREEN, hides the system bars and blackens the navigation bar,
        // then hides the tabs so the player can fill the screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.invalidate()
        insetsController?.hide(WindowInsetsCompat.Type.systemBars())
        window.navigationBarColor = Color.BLACK

        binding.learningTabs.visibility = View.GONE
        binding.learningPlayerContainer.updateLayoutParams<ViewGroup.LayoutParams> {
            // Uses the display size at the moment of rotation, for example 2340 by 1080 in
            // landscape.
            width = resources.displayMetrics.widthPixels
            height = resources.displayMetrics.heightPixels
        }
    }

    private fun exitFullScreen() {
        window.run {
            attributes = attributes.also {
                // Clears only the FLAG_FULLSCREEN bit and keeps every other window flag.
                it.flags = it.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN.inv())
            }
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        insetsController?.show(WindowInsetsCompat.Type.systemBars())
        window.navigationBarColor = Color.WHITE

        binding.learningTabs.visibility = View.VISIBLE
        binding.learningPlayerContainer.updateLayoutParams<ViewGroup.LayoutParams> {
            width = resources.displayMetrics.widthPixels
            // Integer 16:9 height: a width of 1080 gives 1080 * 9 / 16 = 607.
            height = width * 9 / 16
        }
    }

    /**
     * A null course leaves the current label unchanged.
     */
    private fun updateStartButton(courseInfo: CourseInfoBean?) {
        if (courseInfo != null) {
            binding.learningStartText.text = "开始学习"
        }
    }

    companion object {

        /**
         * Puts the id under "CourseId", the same key onCreate reads.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, CourseCommonLearningActivity::class.java)
            intent.putExtra("CourseId", id)
            context.startActivity(intent)
        }
    }
}
