package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color

// Object holding registration-related button content.
object RegisterComposables {

    // Content of the registration button: the text "注册" at 18sp.
    val registerButton: @Composable RowScope.() -> Unit = {
        Text("\u6ce8\u518c", color = Color.White, fontSize = 18.sp)
    }

}
