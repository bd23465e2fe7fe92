/*
 * Holds two empty composable lambdas as single shared instances, so every use reuses the same
 * object.
 */
package app.page

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val toolbarContent: @Composable () -> Unit = {}

    val contentSlot: @Composable () -> Unit = {}
}
