/*
 * Draws a check box followed by agreement text with two tappable links, and reports taps to the
 * caller through three callbacks. The caller holds the checked state and passes it in. The text is
 * built as an annotated string, and each link is marked with a string tag. On a tap, the click
 * handler looks up which tag covers the tapped character and calls the matching link callback.
 */
package account.revoke

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorLightGray
import app.topbar.colorPeachDark
import app.topbar.colorRed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.Color

/**
 * Check box followed by the user and privacy agreement text with clickable agreement links.
 */
@Composable
fun ProtocolCheckRow(
    onProtocolClick: () -> Unit,
    onPrivateClick: () -> Unit,
    onCheckClick: (checked: Boolean) -> Unit,
    checked: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // check box
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(if (checked) colorRed else Color.Transparent)
                .border(
                    width = 1.dp,
                    color = if (checked) Color.Transparent else colorPeachDark,
                )
                .clickable {
                    // Sends the opposite of the current value and changes nothing itself. The box
                    // only redraws once the caller passes the new value back through checked. For
                    // example, with checked=false a tap calls onCheckClick(true).
                    onCheckClick(!checked)
                },
            contentAlignment = Alignment.Center
        ) {
            // The check mark is drawn only when checked. When unchecked, the box shows just the
            // peach border over a transparent fill.
            if (checked) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // protocol agreement
        val annotatedString = buildAnnotatedString {
            append("已阅读并接受")
            // The tag given here must match the tag used in the onClick lookup below exactly. If
            // the two differ, tapping this link does nothing.
            pushStringAnnotation(tag = "用户协议", annotation = "用户协议")
            withStyle(
                style = SpanStyle(color = colorRed)
            ) {
                append("《用户协议》")
            }
            // Closing the annotation here keeps the connector text that follows from being
            // clickable.
            pop()
            append("与")
            pushStringAnnotation(tag = "隐私协议", annotation = "隐私协议")
            withStyle(
                style = SpanStyle(color = colorRed)
            ) {
                append("《隐私协议》")
            }
            pop()
        }
        // onClick receives the offset of the tapped character. Querying with start and end both
        // equal to that offset returns only the annotations that cover that character.
        ClickableText(
            text = annotatedString,
            style = TextStyle(
                fontSize = 12.sp, color = colorLightGray
            ),
            onClick = { offset ->
                annotatedString.getStringAnnotations(
                    tag = "用户协议",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // Both lookups always run. The two tagged spans do not overlap, so at most one
                    // callback fires per tap, and a tap on plain text fires neither.
                    onProtocolClick()

                }

                annotatedString.getStringAnnotations(
                    tag = "隐私协议",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // A tap inside the second bracketed span reaches this call.
                    onPrivateClick()
                }
            },
        )
    }
}
