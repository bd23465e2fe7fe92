/*
 * Draws a fixed-height bottom bar with two tap targets, each forwarding to its own callback with
 * no state of its own. The outer row is lifted by the navigation-bar insets. A square consult cell
 * sits on the left, and a nested row holding a pill-shaped gradient button labelled with
 * actionText takes the remaining width.
 */
package app.course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.course.Drawables
import app.topbar.getColorBlack
import app.topbar.getColorRed
import app.topbar.getColorYellow
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Bar with a consult button on the left and a gradient button showing [actionText] filling the rest.
 */
@Composable
fun actionRow(
    actionText: String,
    onCSClick: () -> Unit,
    onActionClick: () -> Unit,
) {
    // Padding comes before background in the chain, so the inset strip under the bar stays
    // unpainted and only the bar itself is white.
    val insets = rememberInsetsPaddingValues(LocalWindowInsets.current.navigationBars)
    val barHeight = 56.dp
    // Padding of 8dp above and below leaves 56 - 16 = 40dp, which matches the action button's
    // fixed 40dp height.
    val spacing = 8.dp
    // The consult cell is barHeight wide, so it is 56 by 56dp. The action area uses weight(1f), so
    // it takes whatever width is left after the cell and the 16dp end padding.
    Row(
        modifier = Modifier
            .padding(insets)
            .background(Color.White)
            .fillMaxWidth()
            .height(barHeight),
    ) {
        // Consult button
        Column(
            modifier = Modifier
                .width(barHeight)
                .padding(vertical = spacing)
                .clickable { onCSClick() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(Drawables.customerService),
                contentDescription = null,
                modifier = Modifier.size(24.dp, 22.dp),
            )
            // The 22dp icon, this 5dp gap and the label are centred as one group inside the 40dp
            // left after padding.
            Spacer(Modifier.height(5.dp))
            // This label is fixed text, not taken from a parameter.
            Text("\u54a8\u8be2", color = getColorBlack(), fontSize = 10.sp)
        }

        // Row holding the action button
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 0.dp, top = spacing, end = 16.dp, bottom = spacing),
        ) {
            // Rounded gradient action button
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(50))
                    .background(Brush.horizontalGradient(listOf(getColorRed(), getColorYellow())))
                    .height(40.dp)
                    .clickable { onActionClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // RoundedCornerShape(50) is a percentage, so on the 40dp tall button each corner
                // radius is 20dp. Clip precedes background and clickable, so the gradient and the
                // press indication follow the pill outline.
                Text(actionText, color = Color.White, fontSize = 14.sp)
            }
        }
    }
}
