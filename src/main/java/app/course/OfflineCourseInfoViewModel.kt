/*
 * Fetches one course's project info through ProjectApi and publishes it as Compose state. loadData
 * is a suspend function, so the caller supplies the coroutine for the first load. A status of 0
 * fills courseInfo and teachers, then sets state to Dismissed. Any other status shows a tip with
 * no retry. An exception shows a tip whose refresh action, RetryAction, relaunches loadData in
 * viewModelScope.
 */
package app.course

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseInfoModel
import com.ixdalio.course.api.TeacherModel
import com.ixdalio.course.api.toProjectCourseInfo
import com.ixdalio.course.api.toTeachers
import com.ixdalio.course.pro.api.ProjectApi
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Holds one course's info and teacher list for the offline course screen, loaded by loadData and
 * exposed as Compose state.
 */
class OfflineCourseInfoViewModel : ViewModel() {

    /**
     * Starts Hidden and is moved by loadData to either Dismissed or TipsState.
     */
    var state by mutableStateOf<UiState>(UiState.Hidden)
    var courseInfo by mutableStateOf(CourseInfoModel.EMPTY)
    var teachers by mutableStateOf<List<TeacherModel>>(emptyList())

    /**
     * Keeps both ids so the refresh button repeats exactly the request that failed.
     */
    internal class RetryAction(
        private val viewModel: OfflineCourseInfoViewModel,
        private val userId: String,
        private val courseId: String,
    ) :
        Function0<Unit> {
        override fun invoke() {
            viewModel.viewModelScope.launch {
                // Resets to Hidden first so the error tip goes away while the request is repeated.
                viewModel.state = UiState.Hidden
                viewModel.loadData(userId, courseId)
            }
        }
    }

    suspend fun loadData(
        userId: String, courseId: String
    ) {
        try {
            val resp = ProjectApi.getProjectInfo(userId, courseId)
            if (resp.status == 0) {
                val info = resp.data
                courseInfo = info.toProjectCourseInfo()
                teachers = info.teacherList.toTeachers()
                // Set only after courseInfo and teachers are both assigned.
                state = UiState.Dismissed
            } else {
                AppLogger.log("loadInfoData: ${resp.status} ${resp.message}")
                // For example, message "busy" with status 3 shows "busy(3)". No retry action is
                // attached here, unlike the exception branch.
                state = UiState.TipsState("${resp.message}(${resp.status})")
            }
        } catch (e: Exception) {
            state = UiState.TipsState(e.toErrorMessage("CP.PI"), "刷新", RetryAction(this, userId, courseId))
            AppLogger.log("loadInfoData: ${e.localizedMessage}")
        }
    }


}
