/*
 * Holds one button-content lambda for a RowScope content slot; it draws a fixed white 18sp label
 * like CategoryButtonComposables.doneButtonContent.
 */
package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object InterestButtonComposables {
    val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "完成",
            color = Color.White,
            fontSize = 18.sp
        )
    }
}
