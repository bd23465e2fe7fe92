package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import p1.c0_2

// Object holding registration-related button content.
object RegisterComposables {

    // Content of the registration button: the text "注册" at 18sp.
    val registerButton: @Composable RowScope.() -> Unit = {
        Text("\u6ce8\u518c", color = c0_2.b.f(), fontSize = 18.sp)
    }

}
