/*
 * Builds a plain-text ACTION_SEND intent and always opens it through the system chooser, so no
 * default app is picked silently.
 */
package app.share

import android.app.Activity
import android.content.Intent

/**
 * Hands the page to the system share sheet as plain text: the title as subject, and the title,
 * description and link as the text.
 */
fun shareViaSystemDialog(activity: Activity, title: String, description: String, shareUrl: String) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        // Blank parts are dropped before joining, so an empty description gives just the title and
        // the link on two lines.
        putExtra(Intent.EXTRA_TEXT, listOf(title, description, shareUrl).filter { it.isNotBlank() }.joinToString("\n"))
    }
    activity.startActivity(Intent.createChooser(send, title))
}
