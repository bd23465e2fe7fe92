/*
 * Draws a fixed-size horizontal progress bar: a faint full-width track with a gradient segment on
 * top that runs from the start edge to the given progress fraction. The track is drawn first so
 * the segment paints over it. Both layers share one mapping from fractions to pixels, which
 * mirrors the span in right-to-left layouts.
 */
package app.topbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * The bar's height matches the default progress stroke, and the draw code uses that height as the
 * stroke width.
 */
private val IndicatorHeight = ProgressIndicatorDefaults.StrokeWidth

private val IndicatorWidth = 240.dp

@Composable
fun LinearIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Brush = Brush.horizontalGradient(listOf(colorGradientStart, colorRed)),
    trackColor: Color = colorRed.copy(alpha = 0.08f),
) {
    // The progress semantics report the value to accessibility services, and focusable lets the
    // bar take focus.
    Canvas(
        modifier = modifier
            .progressSemantics(progress)
            .size(IndicatorWidth, IndicatorHeight)
            .focusable(),
        onDraw = {
            // The line is as thick as the canvas is tall.
            val strokeWidth = size.height
            drawFullLine(trackColor, strokeWidth)
            drawIndicatorSegment(0f, progress, color, strokeWidth)
        }
    )
}

private fun DrawScope.drawIndicatorSegment(
    startFraction: Float,
    endFraction: Float,
    color: Brush,
    strokeWidth: Float
) {
    val width = size.width
    val yOffset = size.height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    // In right-to-left layouts the span is mirrored. For example, fractions 0 to 0.25 on a 240px
    // canvas become 180 to 240, so the fill grows from the right edge.
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width
    drawLine(
        brush = color,
        start = Offset(barStart, yOffset),
        end = Offset(barEnd, yOffset),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}

/**
 * Uses the same mapping as drawIndicatorSegment but paints with a solid Color instead of a Brush.
 */
private fun DrawScope.drawLineSegment(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float
) {
    val width = size.width
    val yOffset = size.height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width
    drawLine(
        color = color,
        start = Offset(barStart, yOffset),
        end = Offset(barEnd, yOffset),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}

/**
 * Spans fractions 0 to 1, so the track always covers the whole width.
 */
private fun DrawScope.drawFullLine(
    color: Color,
    strokeWidth: Float
) = drawLineSegment(0f, 1f, color, strokeWidth)
