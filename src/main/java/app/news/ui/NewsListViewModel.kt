/*
 * Holds the news list and page state as Compose state. loadList stores the models and dismisses
 * the page status on status 0, and shows a tips message otherwise. On an exception it offers a
 * refresh action that launches the load again in viewModelScope.
 */
package app.news.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.zh.news.api.NewsListApi
import com.ixdalio.zh.news.api.NewsModel
import com.ixdalio.zh.news.api.toNewsModels
import kotlinx.coroutines.launch

class NewsListViewModel : ViewModel() {
    var uiState: UiState by mutableStateOf(UiState.Hidden)

    var newsList: List<NewsModel> by mutableStateOf(emptyList())

    suspend fun loadList(occupationId: String) {
        try {
            val resp = NewsListApi.fetchAllNews(occupationId)
            // Only status 0 counts as success. Any other status shows the message with its code,
            // for example "msg(3)", and leaves the old list in place.
            if (resp.status == 0) {
                newsList = resp.data.dataList.toNewsModels()
                this.uiState = UiState.Dismissed
            } else {
                this.uiState = UiState.TipsState("${resp.message}(${resp.status})")
            }
        } catch (e: Exception) {
            val msg = e.toErrorMessage("N.NL")
            this.uiState = UiState.TipsState(msg, "刷新") {
                viewModelScope.launch {
                    loadList(occupationId)
                }
            }
        }
    }
}
