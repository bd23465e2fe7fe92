package com.ixdalio.course.pro.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import certificate.CertificateInfoContentStub
import app.certificate.CertificateViewModel
import app.page.UiState
import page.pageScaffold
import topbar.TopAppBarWithBack
import user.getUserInfoScoped

class CertificateActivity : AppCompatActivity() {

    private val viewModel by viewModels<CertificateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user id arrives through a callback, so it may be set after loading starts below.
        getUserInfoScoped {
            viewModel.setUserId(it.id)
        }
        // A missing extra becomes an empty project id rather than null.
        viewModel.setProjectId(intent.getStringExtra("ProjectId") ?: "")
        setContent {
            val certificateInfo by viewModel.certificateInfo.collectAsState()
            val uiState by viewModel.uiState.collectAsState()
            pageScaffold(uiState = uiState, topBar = {
                // The certificate content shows its own back action in this state
                if (uiState!= UiState.Dismissed) {
                    TopAppBarWithBack { finish() }
                }
            }){
                // Closing the certificate content finishes the activity as well.
                CertificateInfoContentStub(certificateInfo = certificateInfo){
                    finish()
                }
            }
        }
        // Loading starts after content is set, so the screen first renders the view model's
        // initial state.
        viewModel.loadCertificateInfo()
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
