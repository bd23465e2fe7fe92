/*
 * Draws a filled Material button with no elevation and a 16 sp label. Its fill and text colours
 * are the brand and onColoredText entries of ThemeColorsProvider.colors.
 */
package app.topbar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A filled, rounded text button in the theme's brand colour.
 */
@Composable
fun ColumnButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = ThemeColorsProvider.colors
    // RoundedCornerShape(50) means 50 percent corners, so at 44 dp tall the ends are full half
    // circles.
    Button(
        onClick = onClick,
        modifier = modifier.height(44.dp),
        elevation = null,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(backgroundColor = colors.brand, contentColor = colors.onColoredText),
    ) {
        Text(text = text, fontSize = 16.sp)
    }
}
