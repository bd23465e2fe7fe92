/*
 * Loads a user's in-progress course list from the remote API and exposes it through two flows: the
 * list itself and a UiState that tells the page whether to show a tip, an error with a retry
 * action, or nothing. loadListData is the only writer to both flows. It cancels any earlier load
 * before starting a new one. A failure replaces the page with an error tip only while no list has
 * been loaded yet.
 */
package app.course.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.toProgressItems
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CourseUserViewModel : ViewModel() {
    val courseList = MutableStateFlow(listOf<LearningInfo>())
    val uiState = MutableStateFlow<UiState>(UiState.Hidden)
    /**
     * Holds the running request so that the next call to loadListData can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Each call launches a new request and cancels the previous one, so only the latest user's
     * list sets the state.
     */
    fun loadListData(userId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val resp = CourseRemoteApi.getUserLearningList(userId)
                // Status 0 counts as success; an empty result shows a tip instead of a blank page.
                if (resp.status == 0) {
                    uiState.value = if (resp.data.dataList.isEmpty()) {
                        UiState.TipsState("还没有在学的课程哦~")
                    } else {
                        UiState.Dismissed
                    }
                    courseList.value = resp.data.dataList
                        .toProgressItems()
                } else {
                    AppLogger.log("loadListData: ${resp.status} ${resp.message}")
                    // A failed status behaves like the exception path: an already shown list stays
                    // visible and the error is only logged.
                    if (courseList.value.isEmpty()) {
                        uiState.value = UiState.TipsState("${resp.message}(${resp.status})")
                    }
                }
            } catch (e: Exception) {
                // Rethrowing lets loadJob.cancel() end the coroutine silently instead of reporting
                // the cancellation as a load error.
                if (e is CancellationException) throw e
                AppLogger.log("loadListData: ${e.localizedMessage}")
                // Only show the error page when nothing has been loaded yet
                if (courseList.value.isEmpty()) {
                    uiState.value = UiState.TipsState(e.toErrorMessage(tag = "C.ULL"),
                        actionLabel = "刷新") {
                        // Resets the page to Hidden before reloading, so the error tip disappears
                        // while the retry runs.
                        uiState.value = UiState.Hidden
                        loadListData(userId)
                    }
                }
            }
        }
    }

}
