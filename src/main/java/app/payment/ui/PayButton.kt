/*
 * Renders a square, elevated image loaded from a URL, with a centered, clickable reload prompt
 * that the image component may show in place of the image. PayButton is the public entry and
 * forwards to a private builder. That builder fixes the box size and passes the prompt as a slot
 * to NetworkImageWithPlaceholder. The prompt's click handler is the caller's onClick, so the
 * caller decides what reloading does.
 */
package app.payment.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.payment.R
import app.topbar.NetworkImageWithPlaceholder
import app.topbar.TintColor

/**
 * Both sides of the box use height, so the default of 144.dp gives a 144×144 dp square.
 */
@Composable
fun PayButton(text: String, height: Dp = 144.dp, onClick: () -> Unit) {
    PayButtonContent(text, height, onClick)
}

@Composable
private fun PayButtonContent(text: String, height: Dp = 144.dp, onClick: () -> Unit) {
    Surface(elevation = 2.dp) {
        // Modifier.size sets width and height alike, and matchParentSize on the image makes it
        // fill exactly that square, with Crop trimming any overflow.
        Box(modifier = Modifier.size(height)) {
            // The text argument serves as the image URL.
            NetworkImageWithPlaceholder(
                url = text,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            ) {
                // This slot is handed to NetworkImageWithPlaceholder, which decides when to show it in place of
                // the image.
                NetworkImageContent(onClick)
            }
        }
    }
}

// Shown in place of the image; clicking it reloads the QR code
@Composable
private fun BoxScope.NetworkImageContent(onClick: () -> Unit) {
    // The Row is centered in the box through BoxScope.align. Only the Row takes clicks, so taps on
    // the rest of the box do not call onClick.
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = TintColor,
        )
        // Puts a 4 dp gap between the 24 dp icon and the label.
        Spacer(Modifier.width(4.dp))
        Text(text = stringResource(R.string.reload_qr_code))
    }
}
