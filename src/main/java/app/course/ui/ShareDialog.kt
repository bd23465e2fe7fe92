/*
 * Builds a share bottom sheet by passing four share actions and the caller's sheet content into
 * ShareSheetLayout, all reading from one ShareInfoModel. The two WeChat actions and the system
 * share send the title, description and URL, and substitute a fixed text when the description is
 * empty. The copy action puts only the URL on the clipboard.
 */
package app.course.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.share.shareViaSystemDialog
import app.sharesheet.toBitmap
import app.sharesheet.ShareSheetLayout
import util.getActivity
import app.wechat.shareToSession
import app.wechat.shareToTimeline
import androidx.compose.material.ModalBottomSheetState

@Composable
fun ShareDialog(
    model: ShareInfoModel,
    content: @Composable (ModalBottomSheetState) -> Unit
) {
    // Captured by every handler below, since the click lambdas run outside composition and cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    // System share does nothing when getActivity returns null. The copy action labels the clip
    // with the title and shows its toast after the setPrimaryClip call, which is skipped when no
    // ClipboardManager is returned.
    ShareSheetLayout(
        onWeChatShare = {
            shareToSession(
                cardTitle = model.title,
                cardDescription = model.description.ifEmpty { "新职业，新未来" },
                bitmap = context.resources.toBitmap(),
                url = model.shareUrl
            )
        },
        onMomentShare = {
            shareToTimeline(
                cardTitle = model.title,
                cardDescription = model.description.ifEmpty { "新职业，新未来" },
                bitmap = context.resources.toBitmap(),
                url = model.shareUrl
            )
        },
        onSystemShare = {
            context.getActivity()?.let { activity ->
                shareViaSystemDialog(
                    activity = activity,
                    title = model.title,
                    description = model.description.ifEmpty { "新职业，新未来" },
                    shareUrl = model.shareUrl
                )
            }
        },
        onCopyUrl = {
            val clip =
                ClipData.newPlainText(model.title, model.shareUrl)
            val systemService = ContextCompat.getSystemService(
                context,
                ClipboardManager::class.java
            )
            systemService?.setPrimaryClip(clip)
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
        },
        content = content
    )
}
