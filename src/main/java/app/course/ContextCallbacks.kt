/*
 * Holds reassignable actions for opening feedback, certificates and image lists. Until assigned,
 * each does nothing.
 */
package app.course

import android.content.Context
import java.util.ArrayList

object ContextCallbacks {
    var openFeedback: ((Context) -> Unit) = {}
    var openCertificate: ((Context, String) -> Unit) = { _, _ -> }
    var openImageList: ((Context, ArrayList<String>, String) -> Unit) = { _, _, _ -> }
}
