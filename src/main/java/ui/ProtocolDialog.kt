/*
 * Shows the agreement dialog by adding a full-screen Compose view on top of the activity's
 * content. Visibility is held in composition state: agreeing hides the dialog at once, and then a
 * coroutine in the activity's lifecycle scope saves the agreement before calling onAgree.
 * Disagreeing only forwards to onDisagree.
 */
package ui

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.agreement.showProtocolDialog
import com.ixdalio.zh.app.WebActivity
import com.ixdalio.zh.setting.welcomeProtocolAgree
import kotlinx.coroutines.launch

/**
 * The agreement dialog of the older welcome page, over the activity's content. The links open the
 * user agreement and the privacy policy; agreeing is saved and closes the dialog before onAgree
 * runs; disagreeing leaves it open.
 */
class ProtocolDialog(
    private val activity: ComponentActivity,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit
) {
    fun show() {
        val view = ComposeView(activity)
        view.setContent {
            // The state is remembered per composition, so hiding affects only this view; calling
            // show again adds another view with a fresh dialog.
            var visible by remember { mutableStateOf(true) }
            if (visible) {
                showProtocolDialog(
                    onProtocolClick = { WebActivity.openUserAgreement(activity) },
                    onPrivateClick = { WebActivity.openPrivacyPolicy(activity) },
                    onAgreeClick = {
                        visible = false
                        activity.lifecycleScope.launch {
                            // If the activity's lifecycle ends before this save completes, onAgree
                            // is never called, even though the dialog is already hidden.
                            activity.welcomeProtocolAgree()
                            onAgree()
                        }
                    },
                    onDisagreeClick = onDisagree
                )
            }
        }
        // MATCH_PARENT in both directions, so the added view covers the whole content area on top
        // of what is already there.
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
