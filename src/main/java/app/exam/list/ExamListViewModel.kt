/*
 * Loads the exam list, checks an exam's status and submits answer papers through ExamService, each
 * call in its own coroutine on viewModelScope. The userId, projectId and projectType fields are
 * sent with the requests, so callers must set them before calling any loader. The list reaches the
 * UI through examList together with the inherited pageState and buttonText. The status check and
 * the submission report back only through the callbacks passed in.
 */
package app.exam.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.page.LoadState
import app.page.PageViewModel
import app.topbar.toErrorMessage
import com.ixdalio.exam.api.ExamModel
import com.ixdalio.exam.api.ExamResultModel
import com.ixdalio.exam.api.ExamService
import com.ixdalio.exam.api.UserAnswerQuestionModel
import kotlinx.coroutines.launch
import logging.AppLogger

class ExamListViewModel : PageViewModel() {
    val examList: MutableLiveData<List<ExamModel>> = MutableLiveData()
    /**
     * Empty until the caller sets it; it is sent unchanged with every request below.
     */
    var userId = ""
    var projectId = ""
    var projectType = ""

    fun loadExamList() {
        viewModelScope.launch {
            try {
                val resp = ExamService.getExamList(userId, projectId, projectType, 1)
                if (resp.status == 0) {
                    val list = resp.data.dataList
                    // pageState is set before examList. An empty list switches the page to Empty
                    // and puts a fixed prompt in buttonText.
                    pageState.value = (if (list.isEmpty()) {
                        buttonText = "还没有考试信息，请耐心等待~"
                        LoadState.Empty
                    } else
                        LoadState.Ready)
                    examList.value = list
                } else {
                    AppLogger.log("loadExamList: ${resp.status} ${resp.message}")
                    // The page is replaced with the error only when no list was loaded before, so
                    // a failed refresh keeps the earlier list on screen. For status 5 and message
                    // "busy" the prompt reads "5 busy".
                    if (examList.value.isNullOrEmpty()) {
                        buttonText = "${resp.status} ${resp.message}"
                        pageState.value = LoadState.Empty
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("loadExamList: ${e.localizedMessage}")
                // Same rule as the status branch: a thrown error clears the page only when no list
                // is held.
                if (examList.value.isNullOrEmpty()) {
                    buttonText = e.toErrorMessage("E.EL")
                    pageState.value = LoadState.Empty
                }
            }
        }
    }

    /**
     * 检查考试状态，按结果回调
     */
    fun loadExamStatus(
        examId: String,
        onExamAvailable: () -> Unit,
        onExamInProgress: (recordId: String) -> Unit,
        onExamInsufficient: () -> Unit,
        onExamUnavailable: (message: String) -> Unit
    ) {
        // Exactly one callback runs per call. Known statuses go to their own handler, and any
        // other status or thrown exception goes to onExamUnavailable.
        viewModelScope.launch {
            try {
                val resp = ExamService.checkExam(
                    userId = userId,
                    projectType = projectType,
                    examId = examId
                )
                when (resp.status) {
                    0 -> onExamAvailable()
                    2 -> onExamUnavailable(resp.message)
                    3 -> onExamInsufficient()
                    4 -> onExamInProgress(resp.recordId)
                    else -> {
                        AppLogger.log("loadExamStatus: ${resp.status} ${resp.message}")
                        onExamUnavailable("${resp.status} ${resp.message}")
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("loadExamStatus: ${e.localizedMessage}")
                onExamUnavailable(e.toErrorMessage("E.ES"))
            }
        }
    }

    fun loadSubmitPaper(
        recordId: String,
        userAnswer: List<UserAnswerQuestionModel>,
        onSuccess: (ExamResultModel) -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val resp = ExamService.submitPaper(
                    userId = userId,
                    projectType = projectType,
                    recordId = recordId,
                    userAnswer = userAnswer
                )
                if (resp.status == 0) {
                    onSuccess(resp.examResult)
                } else {
                    AppLogger.log("loadExamList: ${resp.status} ${resp.message}")
                    // The message comes first with the status in brackets, for example "busy(5)",
                    // unlike the "5 busy" form used above.
                    onFailure("${resp.message}(${resp.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("loadExamList: ${e.localizedMessage}")
                // toErrorMessage turns a thrown error into text tagged "E.SP", so the caller
                // always gets a string rather than the exception.
                onFailure(e.toErrorMessage("E.SP"))
            }
        }
    }
}
