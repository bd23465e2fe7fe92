/*
 * Shows a form for changing the signed-in user's password and submits the change through
 * UserRepository. The three field values are held in composition state. The confirm button is
 * enabled only when all three fields are filled in. On click, it checks the new password locally,
 * then launches onConfirmClick in a coroutine. onConfirmClick reports its outcome through a
 * callback that shows a toast and, on success, pops this screen off the back stack.
 */
package account.revoke

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.topbar.PasswordTextField
import app.topbar.TopAppBarWithBack
import app.topbar.getColorRed
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.LocalUserInfo
import user.R

/**
 * Pressing the back arrow in the top bar pops the navigation stack without submitting anything.
 */
@Composable
fun UpdatePasswordScreen(navController: NavController) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBarWithBack("修改密码") {
                navController.popBackStack()
            }
        },
    ) {

        // Each field starts empty and survives recomposition through remember, but is reset
        // whenever this screen leaves composition.
        var oldPassword by remember { mutableStateOf("") }
        var newPassword by remember { mutableStateOf("") }
        var confirmPassword by remember { mutableStateOf("") }
        val context = LocalContext.current
        // The login name is read from LocalUserInfo when the screen composes, and that value is
        // the one sent to the repository.
        val loginName = LocalUserInfo.current.loginName
        // The scope is tied to this composable, so a pending password request is cancelled if the
        // screen leaves composition.
        val scope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {

            Spacer(modifier = Modifier.height(16.dp))

            PasswordTextField(
                value = oldPassword,                            // 密码值
                onValueChange = { oldPassword = it },            // 值改变时的回调
                onClearClick = { oldPassword = "" },                 // 清除按钮的点击事件
                label = "原始密码",                            // 标签文本
                modifier = Modifier.fillMaxWidth(),             // 填满父级宽度
                placeholder = stringResource(id = R.string.old_password_hint)           // 占位文本
            )

            Spacer(modifier = Modifier.height(20.dp))

            PasswordTextField(
                value = newPassword,
                onValueChange = { newPassword = it },
                onClearClick = { newPassword = "" },
                label = "新密码　",
                modifier = Modifier.fillMaxWidth(),
                placeholder = stringResource(id = R.string.new_password_hint)
            )
            Spacer(modifier = Modifier.height(20.dp))

            PasswordTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                onClearClick = { confirmPassword = "" },
                label = "确认密码",
                modifier = Modifier.fillMaxWidth(),
                placeholder = stringResource(id = R.string.confirm_password_hint)
            )

            Spacer(modifier = Modifier.height(52.dp))

            // The three values are copied into locals at click time, so the launched request uses
            // what the user had typed when they pressed the button.
            Button(
                onClick = {
                    val oldPasswordValue = oldPassword
                    val newPasswordValue = newPassword
                    val confirmPasswordValue = confirmPassword

                    if(newPasswordValue.length !in 6..16){
                        // The range is inclusive, so a 5-character new password is rejected and
                        // both 6 and 16 characters pass. The old password is only required to be
                        // non-empty, which the enabled condition enforces.
                        Toast.makeText(context,"密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show()
                        return@Button
                    }
                    if(confirmPasswordValue != newPasswordValue) {
                        // The comparison is exact and case-sensitive. Any difference, including
                        // trailing spaces, stops the request before any network call.
                        Toast.makeText(context,"两次输入的新密码不一致，请重新输入", Toast.LENGTH_SHORT).show()
                        return@Button
                    }
                    scope.launch {
                        // The callback shows the returned message whether the change succeeded or
                        // failed.
                        onConfirmClick(oldPasswordValue, newPasswordValue, loginName) {
                                success, message ->
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            // Only a successful change leaves the screen, so after a failure the
                            // typed values stay in place for another attempt.
                            if (success) {
                                navController.popBackStack()
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                enabled = oldPassword.isNotEmpty() &&
                        newPassword.isNotEmpty() &&
                        confirmPassword.isNotEmpty(),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = getColorRed(),
                    disabledBackgroundColor = getColorRed().copy(alpha = 0.2f)
                ),
            ) {
                Text(text = "确定")
            }
        }
    }
}

/**
 * Calls the repository and maps every outcome to exactly one onResult call. onResult is invoked on
 * the main dispatcher, so callers may touch UI from it.
 */
private suspend fun onConfirmClick(oldPassword: String, newPassword: String, loginName: String, onResult: (Success:Boolean, message:String)->Unit) {
    try {
        val resp = UserRepository.changePassword(loginName, oldPassword, newPassword)
        // A status of 0 counts as success. Any other status is reported with the server message
        // followed by the code, for example message "x" with status 3 gives "x(3)".
        if (resp.status == 0) {
            withContext(Dispatchers.Main) {
                onResult(true, "修改成功")
            }
        } else {
            withContext(Dispatchers.Main) {
                onResult(false, resp.message + "(${resp.status})")
            }
        }

    } catch (ex:Exception) {
        // Any exception thrown by the repository call becomes a failed result, so the caller
        // always receives a callback and the screen stays open.
        withContext(Dispatchers.Main) {
            onResult(false, "${ex.localizedMessage})")
        }
    }
}
