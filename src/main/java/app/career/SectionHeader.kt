/*
 * Draws a section header row with a bold title on the left and an optional text-and-arrow action
 * button on the right. Callers pass the outer spacing through the modifier. An empty label hides
 * the button entirely, so onActionClick can only fire when a non-empty label is given.
 */
package app.career

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.iconGrayWithTwoColor
import app.topbar.titlePrimaryColor
import com.ixdalio.app.zhihu.R

@Composable
internal fun Header(
    title: String,
    more: String,
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.W500,
            fontSize = 18.sp,
            color = titlePrimaryColor
        )
        // A weighted spacer takes all remaining width, which pins the optional button to the row's
        // end even when the title is short.
        Spacer(modifier = Modifier.weight(1f))

        // The action button is only shown when there is a label for it
        if (more.isNotEmpty()) {
            // The click is forwarded to the caller's callback. The button itself holds no state.
            TextButton(
                onClick = { onActionClick() },
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = more,
                        fontSize = 12.sp,
                        color = iconGrayWithTwoColor
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    // A null contentDescription marks the arrow as decorative, so accessibility
                    // services read only the label text.
                    Image(
                        painter = painterResource(id = R.drawable.theme_ic_setting_enter),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                    )
                }
            }
        }
    }
}
