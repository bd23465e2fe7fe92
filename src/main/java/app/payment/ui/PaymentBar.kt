/*
 * Draws a white 56dp bar with the amount to pay on the left and a pill-shaped gradient button on
 * the right. The amount is a single annotated string whose nested styles set its colours and
 * sizes. The bar holds no state: it shows whatever amount it is given, and the button only
 * forwards taps to onActionClick.
 */
package app.payment.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.getColorBlack
import app.topbar.getColorOrange
import app.topbar.getColorRed
import app.topbar.getColorYellow

@Composable
fun PaymentBar(
    amount: Int,
    onActionClick: () -> Unit
) {
    Row (
        Modifier
            .background(Color.White)
            .fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(12.dp))
        Text(
            text = buildAnnotatedString {
                append("实付：")
                withStyle(
                    style = SpanStyle(
                        color = getColorOrange()
                    )
                ) {
                    append("¥")
                    withStyle(
                        style = SpanStyle(
                            fontSize = 22.sp
                        )
                    ) {
                        // amount is an Int, so the value is printed as a whole number with no
                        // decimal part.
                        append("$amount")
                    }
                }
            },
            color = getColorBlack(),
            fontSize = 14.sp
        )
        // This weighted spacer takes all leftover width, which pins the button to the right edge.
        Spacer(Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(brush = Brush.horizontalGradient(colors = listOf(getColorYellow(), getColorRed())))
                .widthIn(min = 109.dp)
                .height(40.dp)
                .clickable {
                    onActionClick()
                }
        ) {
            Text(text = "去付款", color = Color.White, fontSize = 14.sp)
        }
        Spacer(Modifier.width(12.dp))
    }
}
