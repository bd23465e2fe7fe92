/*
 * Holds two button-content lambdas for a button's RowScope content slot, each drawing one fixed
 * white 18sp text label.
 */
package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object CategoryButtonComposables {
    val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "下一步",
            color = Color.White,
            fontSize = 18.sp
        )
    }

    val doneButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "完成",
            color = Color.White,
            fontSize = 18.sp
        )
    }
}
