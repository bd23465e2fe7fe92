/*
 * Keeps Compose-observable state for a hot-jobs list and loads it from JobApi. A status of 0
 * counts as success. Errors are only shown as a tip while no jobs are cached, and a thrown
 * exception's tip offers a retry action.
 */
package app.talretec

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.zh.job.api.JobApi
import com.ixdalio.zh.job.api.JobModel
import com.ixdalio.zh.job.api.toJobCards
import kotlinx.coroutines.launch

class MainEmploymentViewModel : ViewModel() {

    var uiState by mutableStateOf<UiState>(UiState.Hidden)

    var refreshing by mutableStateOf(false)

    var jobList by mutableStateOf<List<JobModel>>(emptyList())

    suspend fun loadJobList() {
        try {
            val resp = JobApi.fetchHotJobs()
            if (resp.status == 0) {
                val cards = resp.data.dataList.toJobCards()
                // An empty response keeps the previous list, but the state is still dismissed.
                if (cards.isNotEmpty()) jobList = cards
                uiState = UiState.Dismissed
            } else {
                // For example, message "x" with status 5 shows "x(5)".
                if (jobList.isEmpty()) uiState = UiState.TipsState(resp.message + "(${resp.status})")
            }
        } catch (e: Exception) {
            if (jobList.isEmpty()) uiState = UiState.TipsState(
                e.toErrorMessage("J.HJL"), actionLabel = "刷新"
            ) {
                // Retrying hides the tip first and then reruns the whole load inside
                // viewModelScope.
                viewModelScope.launch {
                    uiState = UiState.Hidden
                    loadJobList()
                }
            }
        }
    }
}
