/*
 * Builds a plain-text send intent from a page's title, description and link, and passes it to the
 * system chooser with the title as the chooser heading.
 */
package shareother

import android.content.Context
import android.content.Intent

/**
 * Shares a web page through the system share sheet (other apps than WeChat).
 */
object ShareOther {
    fun share(context: Context, title: String, description: String, url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, "$title\n$description\n$url")
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
