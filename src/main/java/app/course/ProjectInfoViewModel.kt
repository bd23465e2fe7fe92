/*
 * Loads a project's info through ProjectApi.getProjectInfo and turns it into an expandable
 * playlist for the screen. loadInfoData sets state and info, then passes the same response data to
 * showSections. showSections builds PlaylistCourse items with
 * PlaylistComposables.buildProjectItems and opens every level. When checkCourseList is set, a null
 * or empty course list shows a tip instead of storing info. An exception sets a tip whose refresh
 * action repeats the call with the same arguments after resetting state to Hidden.
 */
package app.course

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.ui.PlaylistChapter
import app.course.ui.PlaylistComposables
import app.course.ui.PlaylistCourse
import app.course.ui.PlaylistSection
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.pro.api.ProjectApi
import com.ixdalio.course.pro.api.ProjectInfo
import kotlinx.coroutines.launch

class ProjectInfoViewModel : ViewModel() {

    var state by mutableStateOf<UiState>(UiState.Hidden)
    var info by mutableStateOf<ProjectInfo>(ProjectInfo())
    var sections by mutableStateOf<List<PlaylistCourse>>(emptyList())


    /**
     * Expands each course and each PlaylistChapter under it, so the list appears fully open. If
     * the build returns nothing, the sections already shown are left unchanged.
     */
    fun showSections(info: ProjectInfo, onPlaylistSectionClick: (PlaylistSection) -> Unit) {
        val sections: List<PlaylistCourse> = PlaylistComposables.buildProjectItems(info, onPlaylistSectionClick)
        if (sections.isNotEmpty()) {
            sections.forEach { course ->
                course.expanded.value = true
                course.subLevel.forEach {
                    if (it is PlaylistChapter) {
                        it.expanded.value = true
                    }
                }
            }
            this.sections = sections
        }
    }

    /**
     * Holds all four arguments of the failed call, including checkCourseList and the click
     * callback, so a refresh repeats it exactly.
     */
    internal class ProjectInfoRetryAction(
        private val viewModel: ProjectInfoViewModel,
        private val userId: String,
        private val projectId: String,
        private val checkCourseList: Boolean,
        private val onPlaylistSectionClick: ((PlaylistSection) -> Unit)
    ) : (() -> Unit) {
        override fun invoke() {
            viewModel.viewModelScope.launch {
                viewModel.state = UiState.Hidden
                viewModel.loadInfoData(userId, projectId, checkCourseList, onPlaylistSectionClick)
            }
        }
    }

    /**
     * 专项课程
     */
    suspend fun loadInfoData(
        userId: String, projectId: String, checkCourseList: Boolean = false,
        onPlaylistSectionClick: ((PlaylistSection) -> Unit)
    ) {
        try {
            val response = ProjectApi.getProjectInfo(userId, projectId)
            if (response.status == 0) {
                if (checkCourseList) {
                    // Null and empty lists are treated alike here; info keeps its previous value
                    // and only the tip is shown.
                    if (response.data.courseList.isNullOrEmpty()) {
                        state = UiState.TipsState("课程即将发布")
                    } else {
                        this@ProjectInfoViewModel.info = response.data
                        state = UiState.Dismissed
                    }
                } else {
                    this@ProjectInfoViewModel.info = response.data
                    state = UiState.Dismissed
                }
                // Runs for every status 0 response, even when the course-list check above produced
                // a tip.
                this@ProjectInfoViewModel.showSections(response.data, onPlaylistSectionClick)
            } else {
                // For example, message "busy" with status 3 shows "busy(3)". No retry action is
                // attached in this branch.
                state = UiState.TipsState("${response.message}(${response.status})")
            }
        } catch (e: Exception) {
            state = UiState.TipsState(
                e.toErrorMessage("CP.PI"),
                "刷新",
                ProjectInfoRetryAction(this, userId, projectId, checkCourseList, onPlaylistSectionClick)
            )
        }
    }

}
