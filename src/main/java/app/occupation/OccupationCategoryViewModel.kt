/*
 * Keeps the category page's load state and label list as Compose state that the screen reads
 * directly. loadData fetches the unissued label list, and status 0 counts as success. Any other
 * status, or a thrown exception, sets a tip state whose refresh action launches loadData again in
 * viewModelScope.
 */
package app.occupation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.user.api.LabelModel
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.launch

class OccupationCategoryViewModel : ViewModel() {

    /**
     * Starts as Hidden until the first load result arrives.
     */
    var uiState by mutableStateOf<UiState>(UiState.Hidden)
    var labels by mutableStateOf<List<LabelModel>>(emptyList())

    suspend fun loadData() {
        try {
            val resp = UserRepository.getUnissuedLabelList()
            if (resp.status == 0) {
                // A null data with status 0 throws here and falls into the catch branch below.
                labels = resp.data!!
                uiState = UiState.Dismissed
            } else {
                // The tip text joins message and status, for example "busy(3)" for message "busy"
                // and status 3.
                uiState = UiState.TipsState(
                    "${resp.message}(${resp.status})", "刷新"
                ) {
                    // The tip callback is not suspending, so the retry is launched in
                    // viewModelScope and is cancelled when the view model is cleared.
                    viewModelScope.launch { loadData() }
                }
            }
        } catch (e: Exception) {
            uiState = UiState.TipsState(
                e.toErrorMessage("U.IL"), "刷新"
            ) {
                viewModelScope.launch { loadData() }
            }
        }
    }

}
