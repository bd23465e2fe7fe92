/*
 * Loads the occupations for one label into Compose state and turns each request outcome into a
 * UiState for the card, with a retry on failure. It can also bind a label to a user. The tab
 * index, list and UI state are held in MutableState fields, so composables that read them through
 * the getters recompose when the setters change them.
 */
package app.occupation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.user.api.UserRepository
import com.ixdalio.zh.occupation.api.OccupationApi
import com.ixdalio.zh.occupation.api.OccupationInfoModel
import com.ixdalio.zh.occupation.api.toInfoModels
import kotlinx.coroutines.launch

class OccupationCardViewModel : ViewModel() {

    private val uiState: MutableState<UiState> = mutableStateOf(UiState.Hidden)
    private val tabIndex: MutableState<Int> = mutableStateOf(0)
    private val occupations: MutableState<List<OccupationInfoModel>> = mutableStateOf(emptyList())

    fun getTabIndex() = tabIndex.value
    fun getOccupations() = occupations.value
    fun getUiState(): UiState = uiState.value

    fun setTabIndex(index: Int) {
        tabIndex.value = index
    }

    fun setOccupations(list: List<OccupationInfoModel>) {
        occupations.value = list
    }

    fun setUiState(state: UiState) {
        uiState.value = state
    }

    /**
     * 重新刷新列表
     */
    suspend fun loadList(labelId: String, onEmptyClick: () -> Unit) {

        // This is the retry action used on failure. It launches in viewModelScope, hides the tips
        // first, then runs loadList again with the same label and empty-click callback, so every
        // retry can end in a fresh tips state with its own retry.
        val reload: () -> Unit = {
            viewModelScope.launch {
                setUiState(UiState.Hidden)
                loadList(labelId, onEmptyClick)
            }
        }

        try {
            val response = OccupationApi.loadOccupationsByLabel(labelId)
            // Only status 0 counts as success. Any other status shows the server message with the
            // status appended: message "x" with status 3 gives "x(3)".
            if (response.status == 0) {
                val models = response.data.toInfoModels()
                if (models.isNotEmpty()) {
                    //加载到了职业
                    setOccupations(models)
                    setUiState(UiState.Dismissed)
                } else {
                    //请求成功，但是没有返回职业
                    val tips = "暂无推荐职业"
                    // An empty successful result offers the caller's onEmptyClick instead of a
                    // retry.
                    setUiState(UiState.TipsState(tips, "返回", onEmptyClick))
                }
            } else {
                //服务端请求失败
                val tips = "${response.message}(${response.status})"
                setUiState(UiState.TipsState(tips, "刷新", reload))
            }
        } catch (e: Exception) {
            // Exceptions from the request or the model mapping end in the same retryable tips
            // state as a server failure.
            val error = e.toErrorMessage("O.OL")
            setUiState(UiState.TipsState(error, "刷新", reload))
        }
    }

    /**
     * 绑定用户选择的职业
     */
    suspend fun saveUserLabel(userId: String, labelId: String) {
        try {
            // The single label is wrapped in a list. Failures are only logged and leave the UI
            // state unchanged.
            UserRepository.bindLabels(userId, arrayListOf(labelId))
        } catch (e: Exception) {
            AppLogger.log("saveUserLabel: ${e.toErrorMessage("U.SI")}")
        }
    }

}
