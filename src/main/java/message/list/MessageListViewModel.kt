/*
 * Fetches the notices for a login name and publishes them, along with a UI state, through two
 * state flows. Each new load cancels the one still running, so only the latest call writes
 * results. On success the list is stored and updateAllNoticeStatus is called. On failure an error
 * tip is shown only when no messages are on screen yet.
 */
package message.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixdalio.zh.message.api.MessageApi
import com.ixdalio.zh.message.api.MessageModel

import app.page.UiState
import app.topbar.toErrorMessage

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import logging.AppLogger

class MessageListViewModel : ViewModel() {
    private val messages = MutableStateFlow(emptyList<MessageModel>())
    private val state = MutableStateFlow<UiState>(UiState.Hidden)
    private var loadJob: Job? = null

    fun getMessages(): MutableStateFlow<List<MessageModel>> {
        return messages
    }

    fun getState(): MutableStateFlow<UiState> {
        return state
    }

    fun loadListData(loginName: String) {
        // Cancelling the earlier load keeps a stale response from overwriting a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val res = MessageApi.fetchAllNotices(loginName)
                // Status 0 counts as success; an empty list shows a tip instead of dismissing the
                // state.
                if (res.status == 0) {
                    val list = res.data
                    state.value = if (list.isEmpty())
                        UiState.TipsState("竟然一条消息都没有～")
                    else UiState.Dismissed
                    messages.value = list
                    MessageApi.updateAllNoticeStatus(loginName)
                } else {
                    AppLogger.log("loadListData: ${res.status} ${res.message}")
                    // On a failed refresh, messages already shown stay in place instead of being
                    // replaced by an error tip.
                    if (messages.value.isEmpty()) {
                        state.value = UiState.TipsState("${res.status} ${res.message}")
                    }
                }
            } catch (e: Exception) {
                // Rethrows cancellation so that a job cancelled by a newer load or by
                // viewModelScope ends without showing an error.
                if (e is CancellationException) throw e
                AppLogger.log("loadListData: ${e.localizedMessage}")
                if (messages.value.isEmpty()) {
                    state.value = UiState.TipsState(e.toErrorMessage("M.ML"))
                }
            }
        }
    }
}
