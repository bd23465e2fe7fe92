/*
 * Shows an image loaded from a URL with Coil, sized to the screen width and twice the screen
 * height inside a vertically scrolling box, and lets the user pinch to zoom and drag to pan it.
 * Two remembered state values, scale and offset, are written by the transform-gesture detector and
 * read by the scale and offset modifiers. Each gesture change therefore recomposes the image with
 * its new transform.
 */
package app.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import kotlin.math.roundToInt

@Composable
fun ZoomImage(imageUrl: String) {
    //用于获取当前设备的屏幕尺寸信息，包括高度和宽度。
    val configuration = LocalConfiguration.current
    //记录手机屏幕高度dp
    val screenHeight = configuration.screenHeightDp
    //记录手机屏幕宽度dp
    val screenWidth = configuration.screenWidthDp
    // Starts at 1 and stays within 1 to 6, because a new value is accepted only when it falls in
    // that range.
    var scale by remember { mutableStateOf(1f) }
    // Sums the pan deltas in pixels and is rounded to whole pixels when it is applied.
    var offset by remember { mutableStateOf(Offset.Zero) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Image(
            painter = rememberImagePainter(imageUrl),
            contentDescription = null,
            modifier = Modifier
                //设置内容的尺寸
                .width(screenWidth.dp)
                .height(screenHeight.dp * 2)
                //应用缩放
                .scale(scale)
                //偏移量变换
                .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                .pointerInput(Unit) {
                    // For each gesture event the detector reports a pan delta and a zoom factor,
                    // and this code ignores the centroid and rotation.
                    detectTransformGestures { _, pan, zoom, _ ->
                        offset += pan
                        val new = scale * zoom
                        // For example, at scale 5 a zoom factor of 1.5 gives 7.5, which is out of
                        // range, so the scale stays at 5 and is not clamped to 6.
                        if (new in 1.0..6.0) {
                            scale = new
                        }
                    }
                }
        )
    }
}
