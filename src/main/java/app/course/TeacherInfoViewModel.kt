/*
 * Loads one teacher's details for either a course or a project and exposes them as Compose state.
 * An empty projectId selects the course endpoint; otherwise the project endpoint is used. Both
 * paths pick the teacher whose id equals teacherId from the converted teacher list, falling back
 * to an empty TeacherModel. Only an exception produces a tips state with a refresh action; a
 * non-zero status shows just the message and status code.
 */
package app.course

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.TeacherModel
import com.ixdalio.course.api.toTeachers
import com.ixdalio.course.pro.api.ProjectApi
import kotlinx.coroutines.launch

/**
 * 项目讲师信息
 */
class TeacherInfoViewModel : ViewModel() {
    var state: UiState by mutableStateOf(UiState.Hidden)
    var teacherInfo: TeacherModel by mutableStateOf(TeacherModel())
    suspend fun loadProjectInfo(projectId: String, teacherId: String, courseId: String) {
        try {
            if (projectId.isEmpty()) {
                val response = CourseRemoteApi.getCourseInfo("", courseId, "")
                if (response.status == 0) {
                    // With no matching id, firstOrNull returns null and an empty TeacherModel is
                    // shown rather than failing.
                    teacherInfo = response.data.teacherList.toTeachers().firstOrNull { it.id == teacherId } ?: TeacherModel()
                    state = UiState.Dismissed
                } else {
                    state = UiState.TipsState(tips = "${response.message}(${response.status})")
                }
            } else {
                val response = ProjectApi.getProjectInfo("", projectId)
                if (response.status == 0) {
                    teacherInfo = response.data.teacherList.toTeachers().firstOrNull { it.id == teacherId } ?: TeacherModel()
                    state = UiState.Dismissed
                } else {
                    state = UiState.TipsState(tips = "${response.message}(${response.status})")
                }
            }
        } catch (e: Exception) {
            state = UiState.TipsState(
                tips = e.toErrorMessage("CP.PI"),
                actionLabel = "刷新",
                onActionClick = {
                    viewModelScope.launch {
                        state = UiState.Hidden
                        // The retry reuses the same three ids, so it repeats whichever endpoint
                        // the first call chose.
                        loadProjectInfo(projectId, teacherId, courseId)
                    }
                }
            )
        }
    }
}
