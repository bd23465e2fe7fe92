package app.topbar

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Only bodyLarge is overridden; every other style keeps the Material 3 default.
 */
val AppTypography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)

/**
 * The same body text for the Material (2) theme that AppTheme sets up.
 */
object AppTextStyles {
    val textStyle = androidx.compose.material.Typography(body1 = AppTypography.bodyLarge)
}
