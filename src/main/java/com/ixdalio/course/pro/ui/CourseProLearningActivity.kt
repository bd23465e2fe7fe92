/*
 * Plays the videos of one course project in a page of its own. A cover with the title and a start
 * button sits above tabs for study tasks and to-dos. Player events and the activity lifecycle
 * drive the view model's study timer, the saved study record and the move to the next section.
 * When the view model loads the project, the title is filled in, and when it publishes a video
 * URL, the cover is hidden and playback starts. Playlist clicks only play a section once every
 * earlier one is marked finished. A confirmation dialog appears first on mobile data. The
 * isPortrait flag decides whether back leaves the page or returns from landscape fullscreen.
 */
package com.ixdalio.course.pro.ui

import user.getUserInfo
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import app.page.StatefulToolbarActivity
import app.page.PageViewModel
import app.page.LoadState
import app.course.ui.PlaylistSection
import com.ixdalio.course.pro.api.CourseProSection
import com.ixdalio.course.pro.api.ProjectInfo
import com.ixdalio.garsario.play.video.view.SuperVideoPlayer
import config.AppConfig
import databinding.ActivityCourseProLearningBinding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import learning.CourseProLearningViewModel
import learning.StudyTaskPage
import learning.StudyTodoPage
import androidx.compose.ui.graphics.Color as ComposeColor
import network.NetworkUtils
import resources.CourseResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import uikit.TitleText
import app.topbar.TopAppBarWithBack
import app.topbar.TabPagerScaffold

/**
 * 精品课学习Activity
 */
class CourseProLearningActivity : StatefulToolbarActivity() {

    /**
     * One instance serves the tabs, the player callback and the click handler, and
     * provideViewModel hands it to the base class.
     */
    private val viewModel: CourseProLearningViewModel by viewModels()
    /**
     * Assigned in onCreate, and every listener, observer and fullscreen helper reads its views
     * through it.
     */
    private lateinit var learningBinding: ActivityCourseProLearningBinding
    /**
     * Nullable, so hiding and showing the system bars is skipped when no controller was obtained.
     */
    private var insetsController: WindowInsetsControllerCompat? = null
    /**
     * Changed only in onConfigurationChanged, and read by the toolbar back action, onKeyDown and
     * onBackPressed.
     */
    private var isPortrait = true

    private val playerCallback = object : SuperVideoPlayer.VideoPlayCallback {
        override fun onPlayBegin() {
            Log.d("CourseProLearning", "onPlayBegin: ")
            viewModel.startStudyTimer()
            // onCreate pins portrait, so rotation is only unlocked once a video has actually
            // started.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            viewModel.markPlayStarted()
        }

        override fun onPlayFinish() {
            Log.d("CourseProLearning", "onPlayFinish: ")
            viewModel.stopStudyTimer()
            viewModel.saveStudyRecord()
            // The timer is stopped and the record saved before advancing, so the finished
            // section's time is stored first.
            viewModel.playNextSection()
        }

        override fun onProgress(duration: Int, progress: Int) {
            Log.d("CourseProLearning", "onProgress: duration=$duration, progress=$progress")
            // The same position feeds both the resume point and study progress, and duration is
            // only logged.
            viewModel.updatePlayPosition(progress)
            viewModel.updateStudyProgress(progress)

        }

        override fun onSwitchPageType() {
            Log.d("CourseProLearning", "onSwitchPageType: ")
            // Forcing landscape triggers onConfigurationChanged, which enters fullscreen.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        override fun onNetDisconnect() {
            Log.d("CourseProLearning", "onNetDisconnect: ")
        }

        override fun onFileNotFound() {
            Log.d("CourseProLearning", "onFileNotFound: ")
        }

        override fun onBack() {
            Log.d("CourseProLearning", "onBack: ")
        }
    }

    // 所点小节之前的小节须全部学完才可播放
    private val sectionClickHandler: (PlaylistSection) -> Unit = { item ->
        val info = viewModel.projectInfo().value
        var shouldPlay = true
        var section: CourseProSection? = null
        if (info != null) {
            // A match sets found, which ends all three loops. shouldPlay has by then combined the
            // statuses of the sections before it, in course, chapter, then section order. If there
            // is no match, section stays null and nothing plays.
            var found = false
            for (chapterInfo in info.courseList) {
                if (found) break
                for (chapter in chapterInfo.chapterList) {
                    if (found) break
                    for (s in chapter.sectionList) {
                        if (item.id == s.id) {
                            found = true
                            section = s
                            break
                        }
                        // The break comes first, so the clicked section's own status is never
                        // checked. Example: with A finished, B unfinished and C clicked,
                        // shouldPlay becomes false at B and the toast shows. Clicking B itself
                        // plays it.
                        shouldPlay = shouldPlay && s.studyStatus == "已学完"
                    }
                }
            }
        }
        if (!shouldPlay) {
            Toast.makeText(this, "不可跳节学习，请按顺序学习", Toast.LENGTH_SHORT).show()
        } else {
            section?.let {
                // On mobile data the user must confirm first, and otherwise the section plays at
                // once.
                if (NetworkUtils.isMobileNetwork(this)) {
                    AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("当前非Wi-Fi环境，继续播放会被运营商收取流量费用，确定继续播放吗?")
                        .setPositiveButton("继续播放") { dialog, index ->
                            dialog.dismiss()
                            viewModel.playSection(it)
                        }
                        .setNegativeButton("取消播放", this::dismissDialog)
                        .show()
                } else {
                    viewModel.playSection(it)
                }
            }
        }
    }

    /**
     * The base class uses this view model for the page's load state.
     */
    override fun provideViewModel(): PageViewModel {
        return viewModel
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        return learningBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        learningBinding = ActivityCourseProLearningBinding.inflate(layoutInflater)
        // The user id reaches the view model through this callback.
        getUserInfo {
            viewModel.setUserId(it.id)
        }
        insetsController = ViewCompat.getWindowInsetsController(learningBinding.root)



        learningBinding.toolbar.setContent {
            TopAppBarWithBack(
                title = CourseResources.toolbarTitle,
                containerColor = ComposeColor.White
            ) {
                // In portrait this closes the page, and in landscape it rotates back to portrait
                // instead.
                if (isPortrait) {
                    finish()
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }

        learningBinding.tabContent.setContent {
            // The tab order matches the page index: 0 shows tasks, 1 shows to-dos, and any other
            // index renders nothing.
            val tabs = listOf("学习任务", "学习待办")
            TabPagerScaffold(
                tabs
            ) { page ->
                when (page) {
                    0 -> StudyTaskPage(viewModel)
                    1 -> StudyTodoPage(viewModel)
                    else -> {}
                }
            }
        }


        learningBinding.startLayout.setOnClickListener {
            onPlayClicked()
        }

        learningBinding.learningPlayer.setVideoPlayCallback(playerCallback)

        learningBinding.coverTitle.setContent {
            // observeAsState recomposes the title when project info arrives, and shows an empty
            // string until then.
            val viewMode = viewModel.projectInfo().observeAsState()
            TitleText(
                viewMode.value?.name ?: "",
                Modifier.fillMaxSize()
            )
        }




        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Each new URL from the view model goes to playVideoUrl, which starts the player.
        viewModel.videoUrl().observe(this) {
            playVideoUrl(it)
        }

        viewModel.projectInfo().observe(this) {
            updateStartButton(it)
        }

        // A missing extra becomes an empty id. Passing sectionClickHandler routes playlist clicks
        // through the order check above.
        viewModel.loadProject(intent.getStringExtra("CourseId") ?: "", true, sectionClickHandler)
    }

    /**
     * A null project leaves the button text from the layout unchanged.
     */
    private fun updateStartButton(projectInfo: ProjectInfo?) {
        if (projectInfo != null) {
            learningBinding.startText.text = "开始学习"
        }
    }

    private fun playVideoUrl(url: String?) {
        // A null or blank URL is ignored, so the cover stays visible.
        if (url.isNullOrBlank()) {
            return
        }
        // Playback resumes from the view model's last position and sends a Referer header taken
        // from AppConfig.
        learningBinding.learningPlayer.playVideo(
            url = url,
            seekTo = viewModel.lastPosition(),
            title = viewModel.videoTitle(),
            headers = mapOf("Referer" to AppConfig.referer())
        )
        learningBinding.startLayout.visibility = View.GONE
        learningBinding.coverTitle.visibility = View.GONE
    }

    override fun onToolbarStateChanged(toolbarView: View, state: LoadState?) {
        // The toolbar is hidden only in the Ready state, and shown for every other state,
        // including null.
        if (state == LoadState.Ready) {
            toolbarView.visibility = View.GONE
        } else {
            toolbarView.visibility = View.VISIBLE
        }
    }

    /**
     * This uses the same mobile-data prompt as the playlist handler, but always starts from the
     * first section.
     */
    private fun onPlayClicked() {
        if (NetworkUtils.isMobileNetwork(this)) {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前非Wi-Fi环境，继续播放会被运营商收取流量费用，确定继续播放吗?")
                .setPositiveButton("继续播放") { dialog, _ ->
                    dialog.dismiss()
                    playFirstSection()
                }
                .setNegativeButton("取消播放", this::dismissDialog)
                .show()
        } else {
            playFirstSection()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A back key-down in landscape is consumed (true) and rotates to portrait. All other keys
        // and actions fall through to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (isPortrait) {
                super.onKeyDown(keyCode, event)
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                true
            }
        } else super.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Orientations other than landscape and portrait leave isPortrait and the layout
        // unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                isPortrait = false
                enterFullscreen()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                isPortrait = true
                exitFullscreen()
            }

        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sets the fullscreen flag, hides the system bars and the tabs, and sizes the player container
     * to the current display metrics.
     */
    private fun enterFullscreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.invalidate()
        insetsController?.hide(WindowInsetsCompat.Type.systemBars())
        window.navigationBarColor = Color.BLACK

        learningBinding.tabContent.visibility = View.GONE

        val params = learningBinding.playerContainer.layoutParams
        params.width = resources.displayMetrics.widthPixels
        params.height = resources.displayMetrics.heightPixels
        learningBinding.playerContainer.layoutParams = params
    }

    private fun exitFullscreen() {
        val params = window.attributes
        // Clears only the FULLSCREEN bit and keeps the other window flags.
        params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = params
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        insetsController?.show(WindowInsetsCompat.Type.systemBars())
        window.navigationBarColor = Color.WHITE

        learningBinding.tabContent.visibility = View.VISIBLE

        val params1 = learningBinding.playerContainer.layoutParams
        params1.width = resources.displayMetrics.widthPixels
        // Example: a width of 1080 gives 1080 * 9 / 16 = 607, because integer division drops the
        // .5.
        params1.height = params1.width * 9 / 16
        learningBinding.playerContainer.layoutParams = params1
    }

    /**
     * Mirrors onKeyDown: in landscape, back rotates to portrait instead of leaving.
     */
    override fun onBackPressed() {
        if (isPortrait) {
            super.onBackPressed()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun playFirstSection() {
        // An empty or null list at any level yields null, and nothing plays. The first section has
        // no earlier sections, so no status check is made.
        val firstSection =
            viewModel.projectInfo().value?.courseList?.getOrNull(0)
                ?.chapterList?.getOrNull(0)?.sectionList?.getOrNull(0)
        val sectionId = firstSection?.id
        if (firstSection != null && !sectionId.isNullOrEmpty()) {
            viewModel.playSection(firstSection)
        }
    }

    override fun onResume() {
        super.onResume()
        learningBinding.learningPlayer.resume()
        // This also runs on the first resume, before any video has begun.
        viewModel.startStudyTimer()
    }

    override fun onPause() {
        super.onPause()
        // The record is saved before the player pauses and the timer stops.
        viewModel.saveStudyRecord()
        learningBinding.learningPlayer.pause()
        viewModel.stopStudyTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the activity is destroyed.
        learningBinding.learningPlayer.release()
    }

    companion object {
        /**
         * Stores the id under "CourseId", the key onCreate reads before loading the project.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, CourseProLearningActivity::class.java)
            intent.putExtra("CourseId", id)
            context.startActivity(intent)
        }
    }

}
