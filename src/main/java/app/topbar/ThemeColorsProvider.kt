/*
 * Reads the ThemeColors supplied by LocalColors at the current composition point, alongside a
 * Light/Dark mode enum.
 */
package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ThemeColorsProvider {
    enum class ThemeMode { Light, Dark }
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = LocalColors.current
}
