/*
 * Holds the state of a project learning screen and reports study to the backend. setUserId and
 * loadProject fetch the project and drive pageState and message from PageViewModel. playSection
 * finds the section's course, picks a resume position and publishes the video through videoUrl.
 * Progress from the caller is saved by saveStudyRecord, which StudyRecorder calls. Section status
 * lives both on the section objects and in sectionStatus, which the Compose rows read.
 */
package learning

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.course.ui.PlaylistSection
import app.page.LoadState
import app.page.PageViewModel
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.pro.api.CourseProSection
import com.ixdalio.course.pro.api.ProjectApi
import com.ixdalio.course.pro.api.ProjectInfo
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Learning a project (精品课): its courses, chapters and sections, the section playing and its study
 * record. While the study timer runs the study is recorded (startStudy/endStudy) and the progress
 * is saved to the project every 30 seconds.
 */
class CourseProLearningViewModel : PageViewModel() {
    /**
     * Private, and exposed read-only through projectInfo() and videoUrl(), so only this class
     * publishes values.
     */
    private val projectInfo = MutableLiveData<ProjectInfo>()
    private val videoUrl = MutableLiveData<String?>()
    var playingSectionId by mutableStateOf("")
        private set

    /** Study status of each section by id ("未学习", "学习中", "已学完"). */
    val sectionStatus = mutableStateMapOf<String, String>()
    var showStudyStatus = false
        private set
    var sectionClickHandler: (PlaylistSection) -> Unit = {}
        private set

    private var userId = ""
    private var projectId = ""
    /**
     * currentCourseId is the course holding currentSection. It is set in playSection and sent with
     * every record and save.
     */
    private var currentSection: CourseProSection? = null
    private var currentCourseId = ""
    private var playPosition = 0
    private var studyProgress = 0
    private val recorder = StudyRecorder(viewModelScope, ::saveStudyRecord)

    fun projectInfo(): LiveData<ProjectInfo> = projectInfo

    fun videoUrl(): LiveData<String?> = videoUrl

    fun lastPosition(): Int = playPosition

    fun videoTitle(): String = currentSection?.name ?: ""

    fun setUserId(id: String) {
        // The same id again is ignored. Otherwise an already loaded project is fetched again with
        // the same showStudyStatus and click handler.
        if (userId == id) return
        userId = id
        // The project was loaded before the user was known: load it again to get the user's sections.
        if (projectId.isNotEmpty()) loadProject(projectId, showStudyStatus, sectionClickHandler)
    }

    fun loadProject(projectId: String, showStudyStatus: Boolean, onSectionClick: (PlaylistSection) -> Unit) {
        this.projectId = projectId
        this.showStudyStatus = showStudyStatus
        sectionClickHandler = onSectionClick
        viewModelScope.launch {
            try {
                val resp = ProjectApi.getProjectInfo(userId, projectId)
                if (resp.status == 0) {
                    // Statuses go into the map before projectInfo is set, so redrawn rows find
                    // them. The playing section is swapped for its copy in the new data, or kept
                    // if that data lacks it.
                    sections(resp.data).forEach { sectionStatus[it.id] = it.studyStatus }
                    currentSection = sections(resp.data).find { it.id == currentSection?.id } ?: currentSection
                    projectInfo.value = resp.data
                    // The state is written only when it differs, so a successful reload leaves
                    // Ready untouched.
                    if (pageState.value != LoadState.Ready) pageState.value = LoadState.Ready
                } else {
                    // message is set before pageState turns Empty, so it is in place when the
                    // change is seen. A failed reload also ends in Empty.
                    message = "${resp.message}(${resp.status})"
                    pageState.value = LoadState.Empty
                }
            } catch (e: Exception) {
                message = e.toErrorMessage("CP.PL")
                pageState.value = LoadState.Empty
            }
        }
    }

    /**
     * Plays a section from the position it was learnt to (from the start when it was learnt through).
     */
    fun playSection(section: CourseProSection) {
        if (currentSection?.id != section.id) endStudy()
        currentSection = section
        // Searches every course's chapters for the section id. With no project loaded, or a
        // section outside it, the course id is empty.
        currentCourseId = projectInfo.value?.courseList?.find { course ->
            course.chapterList.any { chapter -> chapter.sectionList.any { it.id == section.id } }
        }?.id ?: ""
        playingSectionId = section.id
        // Resumes where study stopped unless it reached totalTime. With totalTime 300, studyTime
        // 120 starts at 120 and studyTime 300 starts at 0.
        playPosition = if (section.studyTime >= section.totalTime) 0 else section.studyTime.toInt()
        studyProgress = playPosition
        if (section.video.isNotEmpty()) {
            videoUrl.value = section.video
        } else {
            // The course id is copied before launching, so the request uses this section's course
            // even if another section is played meanwhile.
            val courseId = currentCourseId
            viewModelScope.launch {
                try {
                    val resp = CourseRemoteApi.getSectionInfo(userId, section.id, courseId, projectId)
                    if (resp.status == 0) {
                        videoUrl.value = resp.data
                    } else {
                        AppLogger.log("playSection: ${resp.message}(${resp.status})")
                    }
                } catch (e: Exception) {
                    AppLogger.log("playSection: ${e.localizedMessage}")
                }
            }
        }
    }

    /**
     * The section playing has finished: it counts as learnt and the next one in order plays.
     */
    fun playNextSection() {
        val section = currentSection ?: return
        updateStatus(section, "已学完")
        val sections = projectInfo.value?.let { sections(it) } ?: return
        val index = sections.indexOfFirst { it.id == section.id }
        // Order runs across all courses, so a course's last section is followed by the next
        // course's first. Nothing plays after the very last section.
        sections.getOrNull(index + 1)?.let { playSection(it) }
    }

    fun updatePlayPosition(progress: Int) {
        playPosition = progress
    }

    fun updateStudyProgress(progress: Int) {
        studyProgress = progress
    }

    fun markPlayStarted() {
        val section = currentSection ?: return
        if (section.studyStatus != "已学完") updateStatus(section, "学习中")
        beginStudy()
    }

    fun startStudyTimer() {
        beginStudy()
        recorder.startTimer()
    }

    fun stopStudyTimer() {
        recorder.stopTimer()
        endStudy()
    }

    /**
     * Saves the study progress of the section playing to the project.
     */
    fun saveStudyRecord() {
        val section = currentSection ?: return
        val progress = studyProgress
        // Skipped until a user id is set, and while progress is 0 or less. The course id is
        // captured for the same reason as in playSection.
        if (userId.isEmpty() || progress <= 0) return
        val courseId = currentCourseId
        viewModelScope.launch {
            try {
                val resp = ProjectApi.saveStudyProgress(userId, projectId, courseId, section.id, progress)
                AppLogger.log("saveStudyRecord: ${resp.message}(${resp.status})")
            } catch (e: Exception) {
                AppLogger.log("saveStudyRecord: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Flattens courses, then chapters, into one list in display order. Status filling and
     * playNextSection both rely on this order.
     */
    private fun sections(info: ProjectInfo): List<CourseProSection> =
        info.courseList.flatMap { course -> course.chapterList.flatMap { it.sectionList } }

    private fun updateStatus(section: CourseProSection, status: String) {
        section.studyStatus = status
        sectionStatus[section.id] = status
    }

    private fun beginStudy() {
        val section = currentSection ?: return
        recorder.begin(userId, currentCourseId, section.id)
    }

    private fun endStudy() {
        val section = currentSection ?: return
        recorder.end(userId, currentCourseId, section.id)
    }
}
