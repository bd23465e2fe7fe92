package theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app-wide night mode, one of AppCompatDelegate's MODE_NIGHT_* values (1 = always light).
 */
object ThemeDelegate {
    fun setMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
