package com.ixdalio.course.pro.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.certificate.CertificateInfoContent
import app.certificate.CertificateViewModel
import app.page.UiState
import app.page.pageScaffold
import app.topbar.TopAppBarWithBack
import user.getUserInfo

class CertificateActivity : AppCompatActivity() {

    private val viewModel by viewModels<CertificateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty project id rather than null.
        viewModel.projectId = intent.getStringExtra("ProjectId") ?: ""
        setContent {
            val certificateInfo by viewModel.certificateInfo.collectAsState()
            val uiState by viewModel.uiState.collectAsState()
            pageScaffold(pageStatus = uiState, topBar = {
                // The certificate content shows its own back action in this state
                if (uiState!= UiState.Dismissed) {
                    TopAppBarWithBack { finish() }
                }
            }){
                // Closing the certificate content finishes the activity as well.
                CertificateInfoContent(certificateInfoModel = certificateInfo){
                    finish()
                }
            }
        }
        // Loading starts after content is set, so the screen first renders the view model's
        // initial state; the user id arrives through a callback, and loading waits for it.
        getUserInfo {
            viewModel.userId = it.id
            viewModel.loadCertificateInfo()
        }
    }

    companion object {
        fun start(context: Context, projectId: String) {
            val intent = Intent(context, CertificateActivity::class.java).apply {
                putExtra("ProjectId", projectId)
            }
            context.startActivity(intent)
        }
    }

}
