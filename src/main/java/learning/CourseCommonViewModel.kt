/*
 * Holds the state of a common-course learning page and reports study to the backend. setUserId and
 * loadCourse fetch the course. playSection picks the resume position and publishes a video URL
 * through playUrl, while updatePlayPosition and updateStudyProgress take positions from the
 * caller. recordPlayBegin, startTimer, pauseTimer and playNextSection drive the StudyRecorder.
 * Status is kept both on the SectionBean objects and in sectionStatus.
 */
package learning

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.ui.PlaylistSection
import com.ixdalio.course.api.CourseInfoBean
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.SectionBean
import com.ixdalio.course.common.api.StudyRecordApi
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Learning a common course: the course with its sections, the section playing, and its study
 * record. While the timer runs (the page is shown and a section is played) the study is recorded
 * (startStudy/endStudy) and the progress is uploaded every 30 seconds.
 */
class CourseCommonViewModel : ViewModel() {
    val playUrl = MutableLiveData<String?>()
    val courseInfo = MutableLiveData<CourseInfoBean>()
    var currentSectionName = ""
        private set
    /**
     * This is Compose state, so catalog rows re-check which section is playing when it changes.
     */
    var playingSectionId by mutableStateOf("")
        private set

    /** Study status of each section by id ("未学习", "学习中", "已学完"). */
    val sectionStatus = mutableStateMapOf<String, String>()
    var showStudyStatus = false
        private set
    var sectionClickListener: (PlaylistSection) -> Unit = {}
        private set

    private var userId = ""
    private var userName = ""
    private var courseId = ""
    private var currentSection: SectionBean? = null
    /**
     * The position to resume from, in the units of the section's studyTime.
     */
    var playPosition = 0
        private set
    /**
     * The latest progress the caller reported. uploadProgress sends it and skips values of 0 or
     * less.
     */
    private var studyProgress = 0
    /**
     * The recorder gets uploadProgress as its callback, so each upload it triggers reads the
     * section and progress current at that moment.
     */
    private val recorder = StudyRecorder(viewModelScope, ::uploadProgress)

    fun setUserId(id: String) {
        // The same id again is ignored, so repeated calls don't fetch the course again.
        if (userId == id) return
        userId = id
        // The course was loaded before the user was known: load it again to get the user's sections.
        if (courseId.isNotEmpty()) loadCourse(courseId, showStudyStatus)
    }

    fun setUserName(name: String) {
        userName = name
    }

    fun setPlaylistSectionClickListener(listener: (PlaylistSection) -> Unit) {
        sectionClickListener = listener
    }

    fun loadCourse(courseId: String, showStudyStatus: Boolean) {
        this.courseId = courseId
        this.showStudyStatus = showStudyStatus
        // Runs on viewModelScope and is cancelled with the view model. A failure or non-zero
        // status is only logged, and courseInfo keeps its old value.
        viewModelScope.launch {
            try {
                val resp = CourseRemoteApi.getCourseInfo(userId, courseId, "")
                if (resp.status == 0) {
                    // The map is filled before courseInfo is set, so the redrawn catalog already
                    // finds the fresh statuses.
                    resp.data.chapters.forEach { chapter ->
                        chapter.sections.forEach { sectionStatus[it.id] = it.studyStatus }
                    }
                    // The section playing keeps the object it plays from.
                    currentSection = resp.data.chapters.flatMap { it.sections }.find { it.id == currentSection?.id } ?: currentSection
                    courseInfo.value = resp.data
                } else {
                    AppLogger.log("loadCourse: ${resp.message}(${resp.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("loadCourse: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Plays a section: its video when the course gave it, else the one getSectionInfo gives.
     */
    fun playSection(section: SectionBean) {
        // Recording for the old section is closed first. Picking the same section again keeps its
        // recording open.
        if (currentSection?.id != section.id) endStudy()
        currentSection = section
        currentSectionName = section.name
        playingSectionId = section.id
        // A section learnt through restarts. With duration 600, studyTime 600 resumes at 0 and
        // studyTime 240 resumes at 240.
        playPosition = if (section.studyTime >= section.duration) 0 else section.studyTime.toInt()
        studyProgress = playPosition
        if (section.video.isNotEmpty()) {
            playUrl.value = section.video
        } else {
            // playUrl is set only when the request succeeds, so after a failure it keeps the
            // previous URL.
            viewModelScope.launch {
                try {
                    val resp = CourseRemoteApi.getSectionInfo(userId, section.id, courseId, "")
                    if (resp.status == 0) {
                        playUrl.value = resp.data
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
     * The section playing has finished: it counts as learnt and the next one in course order plays.
     */
    fun playNextSection() {
        val section = currentSection ?: return
        updateStatus(section, "已学完")
        val sections = courseInfo.value?.chapters?.flatMap { it.sections } ?: return
        val index = sections.indexOfFirst { it.id == section.id }
        // Sections are flattened across chapters, so a chapter's last section goes on to the next
        // chapter's first. After the course's last section nothing plays.
        sections.getOrNull(index + 1)?.let { playSection(it) }
    }

    fun updatePlayPosition(progress: Int) {
        playPosition = progress
    }

    fun updateStudyProgress(progress: Int) {
        studyProgress = progress
    }

    fun recordPlayBegin() {
        val section = currentSection ?: return
        // A section already learnt keeps "已学完" rather than going back to "学习中" when replayed.
        if (section.studyStatus != "已学完") updateStatus(section, "学习中")
        beginStudy()
    }

    fun startTimer() {
        beginStudy()
        recorder.startTimer()
    }

    fun pauseTimer() {
        recorder.stopTimer()
        endStudy()
    }

    /**
     * Saves the study progress of the section playing.
     */
    fun uploadProgress() {
        val section = currentSection ?: return
        val progress = studyProgress
        // Nothing is sent until a user id is set, or while progress is 0 or less. Values are read
        // before launching, so the upload uses what was current at the call.
        if (userId.isEmpty() || progress <= 0) return
        viewModelScope.launch {
            try {
                val resp = StudyRecordApi.saveProgress(userId, courseId, section.id, progress)
                AppLogger.log("uploadProgress: ${resp.message}(${resp.status})")
            } catch (e: Exception) {
                AppLogger.log("uploadProgress: ${e.localizedMessage}")
            }
        }
    }

    private fun updateStatus(section: SectionBean, status: String) {
        section.studyStatus = status
        sectionStatus[section.id] = status
    }

    private fun beginStudy() {
        val section = currentSection ?: return
        recorder.begin(userId, courseId, section.id)
    }

    private fun endStudy() {
        val section = currentSection ?: return
        recorder.end(userId, courseId, section.id)
    }
}
