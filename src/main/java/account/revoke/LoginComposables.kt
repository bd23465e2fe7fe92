package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.topbar.colorGray

// Object holding the content of the login screen's buttons.
internal object LoginComposables {

    // Content of the login button: the text "登录" at 18sp.
    val loginButton: @Composable RowScope.() -> Unit = { Text("\u767b\u5f55", fontSize = 18.sp, color = Color.White) }

    // Content of the "Forgot Password" text button on the login screen.
    // It shows the text at 12sp in a gray theme color.
    val forgotPasswordButton: @Composable RowScope.() -> Unit = { Text("\u5fd8\u8bb0\u5bc6\u7801", fontSize = 12.sp, color = colorGray) }

    // Content of the "New user registration" text button.
    // Shows the text "新用户注册" at 12sp in a gray theme color.
    val registerButton: @Composable RowScope.() -> Unit = { Text("\u65b0\u7528\u6237\u6ce8\u518c", fontSize = 12.sp, color = colorGray) }

}
