/*
 * Holds Compose-observable state for choosing an occupation category and fills it from
 * OccupationApi. loadData must run inside a coroutine; on success it stores the categories,
 * selects the first one and sets uiState to Dismissed. On a nonzero status or any exception it
 * sets a TipsState whose action resets uiState to Hidden and relaunches loadData in
 * viewModelScope.
 */
package app.occupation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.zh.occupation.api.OccupationApi
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.occupation.api.toCategoryModels
import kotlinx.coroutines.launch

class SwitchOccupationViewModel : ViewModel() {
    /**
     * Starts Hidden and is set back to Hidden before each retry.
     */
    var uiState by mutableStateOf<UiState>(UiState.Hidden)
    var occupations by mutableStateOf<List<OccupationCategoryModel>>(listOf())
    var selectedOccupation by mutableStateOf(OccupationCategoryModel(name = "选择职业"))

    suspend fun loadData() {
        try {
            val resp = OccupationApi.loadAllCategories()
            if (resp.status == 0) {
                val categories = resp.data.toCategoryModels()
                occupations = categories
                // first() throws on an empty list, and the catch below turns that into the same
                // retry tip.
                selectedOccupation = categories.first()
                uiState = UiState.Dismissed
            } else {
                // Retry action: reset the state and load again
                uiState = UiState.TipsState("${resp.message}(${resp.status})", "刷新") {
                    viewModelScope.launch {
                        uiState = UiState.Hidden
                        loadData()
                    }
                }
            }
        } catch (e: Exception) {
            uiState = UiState.TipsState(e.toErrorMessage("O.GACO"), "刷新") {
                viewModelScope.launch {
                    uiState = UiState.Hidden
                    loadData()
                }
            }
        }
    }
}
