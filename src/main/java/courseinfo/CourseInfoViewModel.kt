/*
 * Keeps the detail of one course and one project for the current user. Each is loaded through a
 * coroutine in viewModelScope and published via LiveData. The last ids asked for are remembered,
 * so checkAuth can load them again when a different user id arrives, and each new load cancels the
 * one before it. A failed or non-zero response is only logged and leaves the previous value in
 * place.
 */
package courseinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdalio.course.api.CourseInfoBean
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.pro.api.ProjectApi
import com.ixdalio.course.pro.api.ProjectInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Detail of a common course (courseInfo) or of a project (projectInfo), as seen by the signed-in
 * user: isBuy tells whether the user bought or joined it.
 */
class CourseInfoViewModel : ViewModel() {
    val courseInfo = MutableLiveData<CourseInfoBean>()
    val projectInfo = MutableLiveData<ProjectInfo>()
    val userName = MutableLiveData("")
    val userAvatar = MutableLiveData("")
    private var userId = ""
    private var courseId = ""
    private var projectId = ""
    // Only the newest load may answer: an older one (made before the user was known) is cancelled.
    private var courseLoad: Job? = null
    private var projectLoad: Job? = null

    fun setUserName(name: String) {
        userName.value = name
    }

    fun setUserAvatar(avatar: String) {
        userAvatar.value = avatar
    }

    /**
     * Checks the purchase/join state again for this user: what was loaded is loaded again with it.
     */
    fun checkAuth(userId: String) {
        // The id starts empty, so checkAuth("") before any sign-in does nothing, and passing the
        // same id again never reloads.
        if (this.userId == userId) return
        this.userId = userId
        // Only what was already requested is reloaded; an empty id means that kind was never
        // loaded.
        if (courseId.isNotEmpty()) loadCourse(courseId)
        if (projectId.isNotEmpty()) loadProjectInfo(projectId)
    }

    fun loadCourse(courseId: String) {
        this.courseId = courseId
        courseLoad?.cancel()
        courseLoad = viewModelScope.launch {
            try {
                // The request sends whatever userId holds now, which is empty until checkAuth has
                // run.
                val resp = CourseRemoteApi.getCourseInfo(userId, courseId, "")
                if (resp.status == 0) {
                    // viewModelScope runs on the main thread, so value can be set directly.
                    courseInfo.value = resp.data
                } else {
                    AppLogger.log("loadCourse: ${resp.message}(${resp.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("loadCourse: ${e.localizedMessage}")
            }
        }
    }

    fun loadProjectInfo(projectId: String) {
        this.projectId = projectId
        projectLoad?.cancel()
        projectLoad = viewModelScope.launch {
            try {
                val resp = ProjectApi.getProjectInfo(userId, projectId)
                if (resp.status == 0) {
                    projectInfo.value = resp.data
                } else {
                    AppLogger.log("loadProjectInfo: ${resp.message}(${resp.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("loadProjectInfo: ${e.localizedMessage}")
            }
        }
    }
}
