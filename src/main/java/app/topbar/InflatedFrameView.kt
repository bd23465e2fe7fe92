/*
 * Builds a FrameLayout that fills its parent and holds one wrap-content ProgressBar.
 */
package app.topbar

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading view of the stateful pages: a spinner in the middle of the content area.
 */
class InflatedFrameView(context: Context) : FrameLayout(context) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Centring comes from Gravity.CENTER in the child's layout params, not from the frame
        // itself.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
