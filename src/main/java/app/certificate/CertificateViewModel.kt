/*
 * Loads one certificate for the current userId and projectId and exposes the outcome through two
 * state flows. Callers set both ids before calling loadCertificateInfo. On status 0,
 * certificateInfo takes the returned record and uiState becomes Dismissed. Any other status, or a
 * thrown exception, is logged and shown as a tips message.
 */
package app.certificate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.pro.api.CertificateApi
import com.ixdalio.course.pro.api.CertificateInfoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CertificateViewModel : ViewModel() {
    val certificateInfo = MutableStateFlow(
        CertificateInfoModel(),
    )

    val uiState = MutableStateFlow<UiState>(UiState.Hidden)

    var userId: String = ""

    var projectId: String = ""

    fun loadCertificateInfo() {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val resp = CertificateApi.fetchCertificate(userId, projectId)
                if (resp.status == 0) {
                    certificateInfo.value = resp.data
                    uiState.value = UiState.Dismissed
                } else {
                    AppLogger.log("loadCertificateInfo: ${resp.status} ${resp.message}")
                    uiState.value = UiState.TipsState(tips = "${resp.status} ${resp.message}")
                }
            } catch (e: Exception) {
                AppLogger.log("loadCertificateInfo: ${e.localizedMessage}")
                uiState.value = UiState.TipsState(tips = e.toErrorMessage(""))
            }
        }

    }
}
