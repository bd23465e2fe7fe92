/*
 * Describes one toolbar button: its label, text color, font size, icon resource id and click
 * action, where every field except the label has a default.
 */
package app.topbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class AppToolbarButtonInfo (
    val labelText: String,
    val labelTextColor: Color = colorYellow,
    val fontSize: TextUnit = 16.sp,
    val iconResId: Int = 0,
    val onClick: () -> Unit = {}
)
