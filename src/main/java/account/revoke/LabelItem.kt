/*
 * Renders one LabelModel as a clickable, elevated card with rounded corners. The name and the
 * faint background word are stacked on the left, and the label's network image sits on the right.
 * A tap passes that same label back to onClick.
 */
package account.revoke

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorBlack
import app.topbar.colorRed
import app.topbar.NetworkImageWithLoader
import com.ixdalio.user.api.LabelModel

@Composable
fun LabelItem(
    label: LabelModel,
    onClick: (LabelModel) -> Unit
) {
    val shape = RoundedCornerShape(6.dp)
    // The click lambda is kept across recompositions and rebuilt only when onClick or label
    // changes, so clickable receives a stable instance.
    val onClickAction = remember(onClick, label) { { onClick(label) } }
    Surface(
        modifier = Modifier.clickable(onClick = onClickAction),
        shape = shape,
        elevation = 4.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width is left after the fixed 58dp image.
            Column(modifier = Modifier.weight(1f)) {
                Text ( label.labelName, fontSize = 20.sp, color = colorBlack )
                // The background word is drawn large in red at 20% alpha, so it reads as a faint
                // backdrop.
                Text ( label.backgroundWord, fontSize = 32.sp, color = colorRed.copy(alpha = 0.2f) )
            }
            // null is passed as the second argument.
            NetworkImageWithLoader(label.backgroundImageUrl, null, Modifier.size(58.dp))
        }
    }
}
