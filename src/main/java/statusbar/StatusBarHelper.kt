/*
 * Makes the activity's status bar transparent and uses the window's insets controller to choose
 * whether its icons are drawn for a light background.
 */
package statusbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * A transparent status bar over the activity's content; [agreement] tells whether the content under it is light,
 * so that the bar's icons are drawn dark.
 */
object StatusBarHelper {
    fun apply(activity: Activity, agreement: Boolean) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // true asks for dark icons, and false asks for light ones.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = agreement
    }
}
