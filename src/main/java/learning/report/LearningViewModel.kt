/*
 * Holds the state for the study-report screen and fills it from three remote calls. LiveData
 * counters serve classic observers, and Compose state holders serve composables. loadCardInfo
 * starts its own coroutine in viewModelScope. loadLatestReport and loadRecommendedOccupation
 * suspend, so the caller must call them from its own coroutine. Each method writes state only when
 * the response status is 0. On any other status or on an exception it only logs, so earlier values
 * stay in place. userId must be set before the two user-scoped loads, which return at once when it
 * is empty.
 */
package learning.report

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.zh.learning.api.StudyRecordApi
import com.ixdalio.zh.learning.report.api.ReportItemModel
import com.ixdalio.zh.learning.report.api.StudyReportApi
import com.ixdalio.zh.learning.report.api.toListEntry
import com.ixdalio.zh.occupation.api.OccupationApi
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.occupation.api.toCategoryModels
import kotlinx.coroutines.launch

class LearningViewModel : ViewModel() {

    /**
     * Counters start at 0 and keep their last value when a fetch fails.
     */
    val todayMinutes = MutableLiveData<Int>(0)
    val studyDays = MutableLiveData<Int>(0)
    val totalHours = MutableLiveData<Int>(0)

    /**
     * Starts as ReportItemModel.EMPTY until a successful loadLatestReport replaces it with the
     * mapped list entry.
     */
    var latestReport by mutableStateOf(ReportItemModel.EMPTY)
    var userId by mutableStateOf("")
    var pageState by mutableStateOf<UiState>(UiState.Dismissed)
    var recommendedOccupations by mutableStateOf(listOf<OccupationCategoryModel>())

    fun loadCardInfo(){
        if(userId.isEmpty()) return
        viewModelScope.launch {
            try {
                val resp = StudyRecordApi.fetchStudyRecord(userId)
                if(resp.status == 0){
                    val data = resp.data
                    todayMinutes.value = data.todayStudyMin
                    studyDays.value = data.studyDays
                    totalHours.value = data.totalStudyHour
                }
                else {
                    AppLogger.log("loadInfoData: ${resp.status} ${resp.message}")
                }
            } catch (e: Exception) {
                AppLogger.log("studyRecord: ${e.localizedMessage}")
            }
        }

    }


    /**
     * Runs in the caller's coroutine rather than launching one. Exceptions are caught and logged
     * here, so callers never see a failure.
     */
    suspend fun loadLatestReport(){
        if(userId.isEmpty()) return
        try {
            val resp = StudyReportApi.fetchLatestReport(userId)
            if(resp.status == 0){
                latestReport = resp.data.toListEntry()
            }
            else {
                AppLogger.log("loadLatestReport: ${resp.status} ${resp.message}")
            }
        } catch (e: Exception) {
            AppLogger.log(e.toErrorMessage(""))
        }
    }

    /**
     * Not keyed by userId, so it runs even when userId is empty.
     */
    suspend fun loadRecommendedOccupation(){
        try {
            val resp = OccupationApi.loadRandomOccupations()
            if(resp.status == 0){
                recommendedOccupations = resp.data.toCategoryModels()
            }
            else {
                AppLogger.log("loadRecommendedOccupation: ${resp.status} ${resp.message}")
            }
        } catch (e: Exception) {
            AppLogger.log(e.toErrorMessage(""))
        }
    }

}
