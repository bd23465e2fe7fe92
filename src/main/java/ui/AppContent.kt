/*
 * A root composable that wraps the given content in the insets provider and adds nothing else.
 */
package ui

import androidx.compose.runtime.Composable
import com.google.accompanist.insets.ProvideWindowInsets

/**
 * Root of the app's composed content: provides the window insets that the top bars read through
 * LocalWindowInsets, so they keep clear of the status bar.
 */
@Suppress("DEPRECATION")
@Composable
fun AppContent(content: @Composable () -> Unit) {
    ProvideWindowInsets(content = content)
}
