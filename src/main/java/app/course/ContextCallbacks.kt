package app.course

import android.content.Context
import java.util.ArrayList

/**
 * Global hooks with no-op defaults, so invoking one before it is assigned does nothing.
 */
object ContextCallbacks {
    var onContextReady: ((Context) -> Unit) = {}
    var onContextString: ((Context, String) -> Unit) = { _, _ -> }
    var onContextList: ((Context, ArrayList<String>, String) -> Unit) = { _, _, _ -> }
}
