/*
 * Loads a course's details and playlist through CourseRemoteApi and exposes them as Compose state.
 * loadInfoData stores the section-click callback first. On status 0 it publishes the course data,
 * builds the playlist from that data and dismisses the loading state. A non-zero status or an
 * exception shows a tips state instead; its refresh action resets the state to Hidden and reruns
 * the load in viewModelScope.
 */
package app.course

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import app.course.ui.PlaylistCourse
import app.course.ui.PlaylistSection
import app.course.ui.buildCourseItems
import com.ixdalio.course.api.CourseInfoBean
import com.ixdalio.course.api.CourseRemoteApi
import kotlinx.coroutines.launch

/**
 * 课程信息（含播放列表）
 */
class CourseInfoViewModel : ViewModel() {
    var state: UiState by mutableStateOf(UiState.Hidden)
    var courseInfo: CourseInfoBean by mutableStateOf(CourseInfoBean())
    var playlist: List<PlaylistCourse> by mutableStateOf(emptyList())
    /**
     * Must be set before buildPlaylist runs, because buildCourseItems receives it; loadInfoData
     * assigns it again on each call.
     */
    var playlistSectionClick: (PlaylistSection) -> Unit = {}
    fun buildPlaylist(bean: CourseInfoBean) {
        val items = bean.buildCourseItems(playlistSectionClick)
        // 默认展开所有
        if (items.isNotEmpty()) {
            items.forEach { it.expanded.value = true}
        }
        // Assigning playlist only after expansion means observers get a list that is already
        // expanded.
        playlist = items
    }
    suspend fun loadInfoData(userId: String, courseId: String, onPlaylistSectionClick: (PlaylistSection) -> Unit) {
        playlistSectionClick = onPlaylistSectionClick
        try {
            val response = CourseRemoteApi.getCourseInfo(userId, courseId, "")
            // Status 0 is treated as success; courseInfo is set before the playlist is built from
            // the same data.
            if (response.status == 0) {
                courseInfo = response.data
                buildPlaylist(response.data)
                state = UiState.Dismissed
            } else {
                state = UiState.TipsState(
                    tips = "${response.message}(${response.status})",
                    actionLabel = "刷新",
                    onActionClick = {
                        viewModelScope.launch {
                            // Resets to Hidden before retrying, so the tips state disappears while
                            // the reload runs.
                            state = UiState.Hidden
                            loadInfoData(userId, courseId, onPlaylistSectionClick)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            state = UiState.TipsState(
                tips = e.toErrorMessage("C.CI"),
                actionLabel = "刷新",
                onActionClick = {
                    viewModelScope.launch {
                        state = UiState.Hidden
                        loadInfoData(userId, courseId, onPlaylistSectionClick)
                    }
                }
            )
        }
    }
}
