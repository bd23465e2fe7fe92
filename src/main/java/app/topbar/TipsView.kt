/*
 * Stacks an optional grey message above a centred, padded tip text in a vertical LinearLayout that
 * fills its parent. showTips sets the tip text, and showTip sets the message and whether tapping
 * the tip runs a retry.
 */
package app.topbar

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb

/**
 * The empty/error view of the stateful pages: the tip text in the middle, with an optional message
 * above it. With a retry action the tip text is the button that runs it.
 */
class TipsView(context: Context) : LinearLayout(context) {
    private val messageView = TextView(context)
    private val tipsView = TextView(context)

    var showTips: String
        get() = tipsView.text.toString()
        set(value) {
            tipsView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        messageView.setTextColor(colorGray.toArgb())
        messageView.textSize = 14f
        messageView.visibility = GONE
        tipsView.setTextColor(colorBlack.toArgb())
        tipsView.textSize = 16f
        tipsView.gravity = Gravity.CENTER
        // Converts 16 dp to pixels, e.g. 48 px at density 3.
        val padding = (16 * resources.displayMetrics.density).toInt()
        tipsView.setPadding(padding, padding, padding, padding)
        addView(messageView)
        addView(tipsView)
    }

    fun showTip(message: String?, retry: (() -> Unit)?) {
        messageView.text = message
        // Both null and an empty string hide the message line.
        messageView.visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
        if (retry != null) {
            tipsView.setTextColor(colorRed.toArgb())
            tipsView.setOnClickListener { retry() }
        } else {
            tipsView.setOnClickListener(null)
            // Must come after setOnClickListener, which turns clicking on even for a null
            // listener.
            tipsView.isClickable = false
        }
    }
}
