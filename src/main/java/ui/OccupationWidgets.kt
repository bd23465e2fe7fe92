/*
 * A back-button composable that pads itself below the status bar and spans the full width, so the
 * icon sits at the start of the row.
 */
package ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.topbar.ToolbarIcons

/**
 * The back icon in [tint] at the start of a full-width row below the status bar (occupation cards).
 */
@Composable
fun BackButton(tint: Color, onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
        IconButton(onClick = onClick) {
            // The content description gives screen readers the label 返回.
            Icon(painter = painterResource(ToolbarIcons.back), contentDescription = "返回", tint = tint)
        }
    }
}
