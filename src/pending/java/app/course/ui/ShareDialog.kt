package app.course.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.share.shareViaSystemDialog
import app.sharesheet.ShareSheet
import app.sharesheet.ShareSheetLayout
import app.util.findAppCompatActivity
import app.wechat.shareToSession
import app.wechat.shareToTimeline
import t0.a1_2

/**
 * Wires each share target in ShareSheetLayout to the same model, so every channel shares one title
 * and URL.
 */
@Composable
fun ShareDialog(
    model: ShareInfoModel,
    content: @Composable a1_2.() -> Unit
) {
    val context = LocalContext.current
    ShareSheetLayout(
        shareToSession = {
            shareToSession(
                title = model.title,
                description = model.description.ifEmpty { "新职业，新未来" },
                thumbBitmap = ShareSheet.toBitmap(context.resources),
                shareUrl = model.shareUrl
            )
        },
        shareToTimeline = {
            shareToTimeline(
                title = model.title,
                description = model.description.ifEmpty { "新职业，新未来" },
                thumbBitmap = ShareSheet.toBitmap(context.resources),
                shareUrl = model.shareUrl
            )
        },
        shareToSystem = {
            context.findAppCompatActivity()?.let { activity ->
                shareViaSystemDialog(
                    activity = activity,
                    title = model.title,
                    description = model.description.ifEmpty { "新职业，新未来" },
                    shareUrl = model.shareUrl
                )
            }
        },
        copyLink = {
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
