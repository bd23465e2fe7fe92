/*
 * Draws a 44 dp tall outlined button with fully rounded corners (50 percent of the height) and a
 * 16 sp label. The border and the text both take the brand colour from ThemeColorsProvider.colors,
 * so the button follows the current theme. The fixed height is added after the caller's modifier.
 */
package widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.ThemeColorsProvider

/**
 * An outlined, rounded text button in the theme's brand colour (the filled one is app.topbar.ColumnButton).
 */
@Composable
fun COutlinedButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = ThemeColorsProvider.colors
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(44.dp),
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, colors.brand),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.brand),
    ) {
        Text(text = text, fontSize = 16.sp)
    }
}
