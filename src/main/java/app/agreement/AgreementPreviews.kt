/*
 * Design-time previews: one shows a bare divider on the theme background, and one shows an
 * empty-text button inside AppTheme with a click handler that does nothing.
 */
package app.agreement

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.topbar.AppTheme
import app.topbar.ColumnButton

/**
 * preview divider component
 */
@Preview
@Composable
fun dividerPreview() {
    // The Surface supplies the theme's background colour, so the divider is shown against the app
    // background.
    Surface(color = MaterialTheme.colors.background) {
        Divider()
    }
}

/**
 * preview button component
 */
@Preview
@Composable
private fun buttonPreview() {
    AppTheme {
        ColumnButton(text = "", onClick = {}, modifier = Modifier)
    }
}
