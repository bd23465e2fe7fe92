/*
 * Runs the exam's network calls on viewModelScope and sends the userId and projectType fields with
 * every request. Each method launches a coroutine, calls ExamService, treats status 0 as success
 * and logs anything else. Loading and submitting report their results through caller callbacks,
 * while saving answers only logs failures. A failed paper load also sets the page to
 * LoadState.Empty and stores the error text in buttonText.
 */
package app.exam.list

import androidx.lifecycle.viewModelScope
import app.page.LoadState
import app.page.PageViewModel
import app.topbar.toErrorMessage
import com.ixdalio.exam.api.ExamResultModel
import com.ixdalio.exam.api.ExamService
import com.ixdalio.exam.api.PaperInfoModel
import com.ixdalio.exam.api.UserAnswerQuestionModel
import kotlinx.coroutines.launch
import logging.AppLogger

class ExerciseViewModel : PageViewModel() {

    var userId: String = ""
    var projectType: String = ""


    fun loadExamPaperInfo(examId: String, onPaperAvailable: (PaperInfoModel) -> Unit, onPaperError: (String) -> Unit) {
        viewModelScope.launch {
            try {
                val papersResp = ExamService.enterExam(userId, projectType, examId)
                // Success returns early, so the error steps below run only for a non-zero status.
                if (papersResp.status == 0) {
                    onPaperAvailable(papersResp.paperInfo)
                    return@launch
                }
                AppLogger.log("loadExamList: ${papersResp.status} ${papersResp.message}")
                buttonText = "${papersResp.status} ${papersResp.message}"
                pageState.value = LoadState.Empty
                onPaperError.invoke(buttonText)
            } catch (e: Exception) {
                AppLogger.log("loadExamList: ${e.localizedMessage}")
                buttonText = e.toErrorMessage("E.EL")
                pageState.value = LoadState.Empty
                onPaperError.invoke(buttonText)
            }
        }
    }



    fun loadSaveUserAnswer(
        recordId: String,
        userAnswer: List<UserAnswerQuestionModel>,
    ) {
        viewModelScope.launch {
            try {
                // Nothing reports back to the caller, so a failed save shows up only in the log.
                val papersResp = ExamService.saveAnswers(userId, projectType, recordId, userAnswer)
                if (papersResp.status == 0) {
                    return@launch
                }
                AppLogger.log("loadExamList: ${papersResp.status} ${papersResp.message}")
            } catch (e: Exception) {
                AppLogger.log("loadExamList: ${e.localizedMessage}")
            }
        }
    }

    fun loadSubmitPaper(
        recordId: String,
        userAnswer: List<UserAnswerQuestionModel>,
        onSuccess: (ExamResultModel) -> Unit,
        onFailure: (String) -> Unit,
        ) {
        viewModelScope.launch {
            try {
                val papersResp = ExamService.submitPaper(userId, projectType, recordId, userAnswer)
                if (papersResp.status == 0) {
                    onSuccess(papersResp.examResult)
                    return@launch
                }
                AppLogger.log("loadExamList: ${papersResp.status} ${papersResp.message}")
                // The failure text puts the server message first and the status in parentheses, so
                // status 5 with message Busy gives Busy(5).
                onFailure.invoke("${papersResp.message}(${papersResp.status})")
            } catch (e: Exception) {
                AppLogger.log("loadExamList: ${e.localizedMessage}")
                onFailure.invoke(e.toErrorMessage("E.SP"))
            }
        }
    }

}
