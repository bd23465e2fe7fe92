/*
 * Wraps Coil image painters in three composables. NetworkImageWithPlaceholder draws the image over
 * the whole Box and reads painter.state to add either a spinner while loading or the caller's
 * placeholder when the state is empty or failed. The Box recomposes as that state moves on.
 * NetworkImageWithLoader is that composable with a fixed placeholder made of a background colour
 * and a drawable. NetworkImage takes no placeholder and instead sizes its own box to the image's
 * proportions.
 */
package app.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter as ImagePainter
import coil.compose.rememberImagePainter

@Composable
fun NetworkImageWithPlaceholder(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // Crossfade makes the loaded image fade in over whatever was drawn before, instead of
        // popping in.
        val painter = rememberImagePainter(
            data = url,
            builder = { crossfade(true) },
        )
        // Drawn first, so the spinner and the placeholder, added later in the Box, paint above it.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale,
        )
        // Only a spinner is drawn while loading; the placeholder is kept out so the two never
        // overlap.
        if (painter.state is ImagePainter.State.Loading) {
            // The spinner keeps a fixed 24 dp size at the centre whatever the size of the Box.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                color = colorRed,
            )
        }
        // The placeholder is shown when there is nothing to draw or loading failed.
        if (painter.state is ImagePainter.State.Empty || painter.state is ImagePainter.State.Error) {
            // Runs in BoxScope, so a placeholder can use align or matchParentSize against the Box,
            // as NetworkImageWithLoader does.
            placeholder()
        }
    }
}

/**
 * Decorative image with no content description, whose height is derived from its width; nothing is
 * drawn over it while loading.
 */
@Composable
fun NetworkImage(
    url: String,
) {
    // Same request as in NetworkImageWithPlaceholder: the url and a crossfade, nothing else.
    val painter = rememberImagePainter(
        data = url,
        builder = { crossfade(true) },
    )
    // Reads Size.Unspecified until the image size is known; once the load supplies a size, the
    // modifier below switches to the image's own ratio.
    val intrinsicSize = painter.intrinsicSize
    // FillBounds stretches rather than crops, which gives no distortion only because the box
    // already has the image's aspect ratio.
    Image(
        painter = painter,
        contentDescription = null,
        // Falls back to a 0.75 aspect ratio while the image size is unknown.
        modifier =
            if (intrinsicSize == Size.Unspecified) {
                // Before the size is known the box is 0.75 wide per unit of height, so it is
                // taller than wide and the layout has a height to reserve.
                Modifier.fillMaxWidth().aspectRatio(0.75f)
            } else {
                // Height follows the image's own proportions, e.g. a 800x600 image gives a ratio
                // of about 1.33, so a full-width box is three quarters as tall as it is wide.
                Modifier.fillMaxWidth().aspectRatio(intrinsicSize.width / intrinsicSize.height)
            },
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * Defaults crop the image to fill the box and paint colorPlaceholderBackground behind the
 * placeholder drawable.
 */
@Composable
fun NetworkImageWithLoader(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    backgroundColor: Color = colorPlaceholderBackground,
) {
    // The loader variant only supplies a fixed placeholder; loading and spinner logic stay in
    // NetworkImageWithPlaceholder.
    NetworkImageWithPlaceholder(
        url = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    ) {
        // matchParentSize makes the background cover the same area as the network image without
        // changing the size of the outer box.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(backgroundColor),
        ) {
            // The 4 dp top padding sits outside the 56 dp size, making a 60 dp tall element;
            // centred in the Box, the drawable's middle ends 2 dp below the Box's middle.
            Image(
                painter = painterResource(id = R.drawable.image_placeholder),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(top = 4.dp)
                        .size(56.dp)
                        .align(Alignment.Center),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
