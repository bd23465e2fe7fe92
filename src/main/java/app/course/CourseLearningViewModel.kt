/*
 * Loads a course's chapters, turns them into a playlist for the UI, and tracks video playback and
 * study progress for the section being played. loadInfoData fills courseInfo and chapters;
 * loadVideo then picks a section, sets currentSection and lastSectionId, and publishes a video
 * URL. Playback callbacks drive the status changes (startSection, completeSection) and the
 * progress saves. All of the network and save calls read the shared orgId, projectId,
 * courseInfo.id and lastSectionId, so a video must be loaded before they can send anything useful.
 */
package app.course

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.ui.CourseStatus
import app.course.ui.PlaylistCourse
import app.course.ui.PlaylistSection
import app.course.ui.buildCourseItems
import app.course.ui.forEachSection
import app.learning.LearningRecordRepository
import logging.AppLogger
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseInfoBean
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.course.api.SectionBean
import com.ixdalio.course.common.api.StudyRecordApi
import com.ixdalio.course.pro.api.ProjectApi
import kotlinx.coroutines.launch

class CourseLearningViewModel : ViewModel() {
    // page state
    var uiState: UiState by mutableStateOf(UiState.Hidden)
    /**
     * projectId picks which progress API saveProgress uses: an empty value sends progress to
     * StudyRecordApi, any other value sends it to ProjectApi.
     */
    var projectId = ""
    var courseId = ""
    /**
     * orgId is read by every remote call, so it should be set before loadInfoData runs.
     */
    var orgId = ""

    // ui data
    var courseInfo by mutableStateOf(CourseInfoBean())
    var chapters by mutableStateOf<List<PlaylistCourse>>(emptyList())

    // video control
    val videoUrl = MutableLiveData<String>()
    /**
     * playPosition is both the resume point set by loadVideo and the baseline for
     * autoSaveProgress. It only moves forward when a save succeeds.
     */
    var playPosition = 0
    var pendingProgress = 0
    /**
     * This listener is captured when applyCourseInfo builds the playlist, so it must be assigned
     * before loadInfoData finishes.
     */
    var selectionListener: (PlaylistSection) -> Unit = {}
    private var currentSection: SectionBean? = null
    /**
     * isSaving is set before the save coroutine starts and cleared when it ends. It only blocks
     * autoSaveProgress and saveCurrentProgress, not direct calls to saveProgress.
     */
    private var isSaving = false
    var lastSectionId: String = ""

    // saves once the position has moved at least 30 past the last saved one
    fun autoSaveProgress(position: Int) {
        if (isSaving) return
        // For example, with a baseline of 100, position 129 gives a diff of 29 and nothing is
        // saved, while 130 saves. A backward seek gives a negative diff, so nothing saves until
        // the position passes the baseline again.
        val diff = position - playPosition
        if (diff >= 30) {
            saveProgress(position)
        }
    }

    // api -> ui
    private fun applyCourseInfo(courseInfo: CourseInfoBean) {
        val list = courseInfo.buildCourseItems(selectionListener, true)
        // Only the first chapter starts expanded. An empty list is left as it is.
        list.getOrNull(0)?.apply {
            expanded.value = true
        }
        this.chapters = list
    }

    fun syncSectionStatus() {
        val section = currentSection ?: return
        forEachSection(chapters) { s ->
            if (s.id == section.id) {
                // "学习中" shows as a text status, "未学习" as not started, and any other value counts
                // as completed.
                s.state.value = when (section.studyStatus) {
                    "学习中" -> CourseStatus.TextStatus("学习中")
                    "未学习" -> CourseStatus.NotStarted
                    else -> CourseStatus.Completed
                }
            }
            // This runs for every section, so any other section that was selected before is
            // cleared.
            s.selected.value = s.id == section.id
        }
    }

    // api -> localDatabase
    fun addLearningRecord(context: Context) {
        viewModelScope.launch {
            // The current section is read when the coroutine runs, not when the call is made.
            val section = currentSection ?: return@launch
            val courseId = courseInfo.id
            val courseName = courseInfo.name
            val sectionId = section.id
            val sectionName = section.name
            val record = LearningCourseModel(
                projectId, "", courseId, courseName, sectionId, sectionName
            )
            LearningRecordRepository.insert(context, record)
        }
    }

    // api -> action
    fun findSection(sectionId: String): SectionBean? {
        if (sectionId.isEmpty()) {
            return null
        } else {
            var section: SectionBean? = null
            // With duplicate ids, the last match across chapters wins.
            courseInfo.chapters.forEach { ch ->
                ch.sections.forEach { sec ->
                    if (sec.id == sectionId) {
                        section = sec
                    }
                }
            }
            return section
        }
    }

    // api
    fun loadInfoData(courseId: String, projectId: String) {
        viewModelScope.launch {
            try {
                // orgId comes from the field, but courseId and projectId come from the parameters,
                // and the retry action reuses those same arguments.
                val res = CourseRemoteApi.getCourseInfo(orgId, courseId, projectId)
                if (res.status == 0) {
                    courseInfo = res.data
                    applyCourseInfo(res.data)
                    uiState = UiState.Dismissed
                } else {
                    uiState = UiState.TipsState(
                        res.message + "(" + res.status + ")",
                        "刷新"
                    ) {
                        uiState = UiState.Hidden
                        loadInfoData(courseId, projectId)
                    }
                }
            } catch (e: Exception) {
                uiState = UiState.TipsState(
                    e.toErrorMessage("CC.CI"),
                    "刷新"
                ) {
                    uiState = UiState.Hidden
                    loadInfoData(courseId, projectId)
                }
            }
        }
    }

    // api
    fun loadVideo(section: SectionBean, onError: (String) -> Unit) {
        // For example, a studyTime of 120 with a duration of 300 resumes at 120, while 300 of 300
        // restarts at 0. This runs before the fetch, so playPosition changes even if the fetch
        // fails.
        playPosition = if (section.studyTime == section.duration) 0 else section.studyTime.toInt()
        if (section.video.isNotEmpty()) {
            currentSection = section
            lastSectionId = section.id
            videoUrl.value = section.video
        } else {
            viewModelScope.launch {
                try {
                    // currentSection and lastSectionId are updated only when this fetch succeeds,
                    // so a failure leaves the earlier section active.
                    val res = CourseRemoteApi.getSectionInfo(orgId, section.id, courseInfo.id, projectId)
                    if (res.status == 0) {
                        currentSection = section
                        lastSectionId = section.id
                        videoUrl.value = res.data
                    } else {
                        AppLogger.log("loadInfoData: ${res.status} ${res.message}")
                        onError("${res.message}(${res.status})")
                    }
                } catch (e: Exception) {
                    onError(e.toErrorMessage("C.SI"))
                    AppLogger.log("loadInfoData: ${e.localizedMessage}")
                }
            }
        }
    }

    // ui + statemgr
    fun completeSection() {
        currentSection?.apply {
            // Only a section marked "学习中" moves to "已学完". The playlist is re-synced whatever the
            // status was.
            if (studyStatus == "学习中") {
                studyStatus = "已学完"
            }
            syncSectionStatus()
        }
    }

    // ui + statemgr
    fun startSection() {
        currentSection?.apply {
            // Only a section marked "未学习" becomes "学习中", so calling this again for a section
            // already in progress changes nothing.
            if (studyStatus == "未学习") {
                studyStatus = "学习中"
            }
            syncSectionStatus()
        }
    }

    // network
    fun recordPlayStart() {
        // Nothing is sent until orgId, a loaded section and the course id are all present.
        // Failures are only logged.
        if (orgId.isNotEmpty() && lastSectionId.isNotEmpty()) {
            viewModelScope.launch {
                try {
                    if (courseInfo.id.isNotEmpty()) {
                        StudyRecordApi.startStudy(orgId, courseInfo.id, lastSectionId)
                    }
                } catch (e: Exception) {
                    AppLogger.log("recordPlayStart: ${e.localizedMessage}")
                }
            }
        }
    }

    // network
    fun recordPlayEnd() {
        if (orgId.isNotEmpty() && lastSectionId.isNotEmpty()) {
            viewModelScope.launch {
                try {
                    if (courseInfo.id.isNotEmpty()) {
                        StudyRecordApi.endStudy(orgId, courseInfo.id, lastSectionId)
                    }
                } catch (e: Exception) {
                    AppLogger.log("recordPlayStart: ${e.localizedMessage}")
                }
            }
        }
    }

    // network
    fun saveProgress(progress: Int) {
        isSaving = true
        viewModelScope.launch {
            try {
                val res = if (projectId.isEmpty()) {
                    StudyRecordApi.saveProgress(orgId, courseInfo.id, lastSectionId, progress)
                } else {
                    ProjectApi.saveStudyProgress(orgId, projectId, courseInfo.id, lastSectionId, progress)
                }
                // If the save fails, the baseline stays where it was, so the next autoSaveProgress
                // call tries again.
                if (res.status == 0) {
                    playPosition = progress
                }
                AppLogger.log("saveProgress: ${res.status} ${res.message}")
            } catch (e: Exception) {
                AppLogger.log("saveProgress: ${e.localizedMessage}")
            }
            isSaving = false
        }
    }

    fun saveCurrentProgress() {
        if (isSaving) {
            return
        }
        val progress = pendingProgress
        // A pending value of 0 is never sent, which also stops a save from running before any
        // progress has been reported.
        if (progress >= 1) {
            saveProgress(progress)
        }
    }
}
