/*
 * Loads the identity and interest label lists in one coroutine and publishes them through
 * LiveData, with uiState showing a loading or retry view for the identity fetch only. The UI
 * records choices in selectedLabel and selectedLabels. submitCategoryData then binds the identity
 * label, then the interest labels, then refreshes the user info on the given fragment. userId must
 * be set before submitting.
 */
package account.revoke

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.user.api.LabelModel
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import user.updateUserInfo

/**
 * Holds the state for choosing one identity label and any number of interest labels, then binding
 * both for the user in `userId`.
 */
class UserCategoryViewModel : ViewModel() {
    val keyword = MutableLiveData("")
    val selectedPosition = MutableLiveData<Int>()

    val labels = MutableLiveData<List<LabelModel>>()
    /**
     * Starts as Hidden. A zero-status identity fetch sets it to Dismissed; a failure sets a
     * TipsState whose retry action resets it to Hidden and reruns loadCategoryData, which fetches
     * both lists again.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Hidden)
    val interests = MutableLiveData<List<InterestItem>>()

    var selectedLabel: LabelModel? = null
    val selectedLabels = arrayListOf<LabelModel>()
    var userId = ""

    fun loadCategoryData() {
        viewModelScope.launch {
            try {
                val r = UserRepository.getIssuedLabelList()
                if (r.status == 0) {
                    labels.value = r.data
                    uiState.value = UiState.Dismissed
                } else {
                    AppLogger.log("identityList: ${r.status} ${r.message}")
                    uiState.value = UiState.TipsState("${r.message}\n(${r.status})", "刷新") {
                        uiState.value = UiState.Hidden
                        loadCategoryData()
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("identityList: ${e.localizedMessage}")
                uiState.value = UiState.TipsState(e.toErrorMessage("U.IL"), "刷新") {
                    uiState.value = UiState.Hidden
                    loadCategoryData()
                }
            }
            // Runs whatever the identity fetch returned; its failures are only logged and never
            // change uiState.
            try {
                val r = UserRepository.getUnissuedLabelList()
                if (r.status == 0) {
                    // Every interest starts unselected.
                    interests.value = r.data.map { InterestItem(it, false) }
                } else {
                    AppLogger.log("interestList: ${r.status} ${r.message}")
                }
            } catch (e: Exception) {
                AppLogger.log("interestList: ${e.localizedMessage}")
            }
        }
    }

    fun submitCategoryData(fragment: Fragment, onSuccess: () -> Unit) {
        // With no identity chosen, an empty id is still sent to bindLabel.
        val identityLabelId = selectedLabel?.labelId?:""
        val interestIds = selectedLabels.map { it.labelId }
        viewModelScope.launch {
            try {
                val i = UserRepository.bindLabel(userId, identityLabelId)
                if (i.status != 0) {
                    AppLogger.log("saveIdentity: ${i.status} ${i.message}")
                } else {
                    // Interests are bound only after the identity bind succeeds, and onSuccess
                    // runs only when both binds succeed.
                    val j = UserRepository.bindLabels(userId, interestIds)
                    if (j.status == 0) {
                        onSuccess()
                    } else {
                        AppLogger.log("saveInterest: ${j.status} ${j.message}")
                    }
                }
                // load user info
                val r = UserRepository.getUserInfo(userId)
                if (r.status == 0) {
                    fragment.updateUserInfo(r.userInfo)
                }
            } catch (e: Exception) {
                AppLogger.log("submitCategoryData: ${e.localizedMessage}")
            }
        }
        // Logs the selections as they are at call time, before the launched requests finish.
        AppLogger.log("submitCategoryData: $selectedLabel")
        AppLogger.log("submitCategoryData: $selectedLabels")
    }
}
