/*
 * Exposes a reusable composable lambda that draws the subtitle top app bar.
 */
package app.main.user

import androidx.compose.runtime.Composable
import app.topbar.TopAppBarWithSubtitle

object MainComposables {

    // TopBar 显示控制
    val content: @Composable () -> Unit = {
        TopAppBarWithSubtitle()
    }
}
