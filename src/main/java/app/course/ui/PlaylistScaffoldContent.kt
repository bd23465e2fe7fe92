/*
 * Supplies a shared ColumnScope composable lambda that draws nothing, for passing wherever slot
 * content is required.
 */
package app.course.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object PlaylistScaffoldContent {
    // Empty slot content.
    val content: @Composable ColumnScope.() -> Unit = {}
}
