/*
 * Wraps Material's AlertDialog, passing an empty dismiss handler.
 */
package app.topbar

import androidx.compose.runtime.Composable

/**
 * A dialog that only its own buttons close: a tap outside or the back key does nothing.
 */
@Composable
fun AlertDialog(
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    buttons: @Composable () -> Unit,
) {
    // Fully qualified so this calls Material's dialog, not this same-named function again in a
    // loop.
    androidx.compose.material.AlertDialog(
        onDismissRequest = {},
        buttons = buttons,
        title = title,
        text = text,
    )
}
