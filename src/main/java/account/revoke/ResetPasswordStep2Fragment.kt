/*
 * Collects a new password twice in a Compose form and submits it for the phone number held in the
 * shared ResetPasswordViewModel. onCreateView hosts the form, which keeps both entries in local
 * state and hands them to validateAndReset when the button is tapped. validateAndReset checks the
 * entries locally and stops at the first failure with a toast, then calls
 * UserRepository.resetPassword in lifecycleScope. A status of 0 finishes the activity; any other
 * status, or a thrown exception, only shows a toast and leaves the form as it is. viewModel.phone
 * is read at submit time, so it must be set before the button is tapped.
 */
package account.revoke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.topbar.PasswordTextField
import app.topbar.colorRed
import com.ixdalio.user.api.UserRepository
import com.ixdalio.user.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 步骤2：输入新密码并完成重置
class ResetPasswordStep2Fragment : Fragment() {
    /**
     * activityViewModels returns the instance scoped to the hosting activity, so a phone set on it
     * by another fragment of that activity is the one sent here.
     */
    private val viewModel: ResetPasswordViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(inflater.context).apply {
            setContent {
                Scaffold(modifier = Modifier.fillMaxSize()) {
                    PasswordFieldsContent()
                }
            }
        }
    }

    @Composable
    private fun PasswordFieldsContent() {
        // remember keeps both values across recompositions but not across activity recreation, so
        // a rotation clears what was typed.
        var newPassword by remember { mutableStateOf("") }
        var confirmPassword by remember { mutableStateOf("") }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            // 新密码输入框
            PasswordTextField(
                value = newPassword,
                onValueChange = { newPassword = it },
                onClearClick = { newPassword = "" },
                modifier = Modifier.fillMaxWidth(),
                label = "新密码　",
                placeholder = stringResource(id = R.string.new_password_hint)
            )

            Spacer(modifier = Modifier.height(20.dp))

            // 确认密码输入框
            PasswordTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                onClearClick = { confirmPassword = "" },
                modifier = Modifier.fillMaxWidth(),
                label = "确认密码",
                placeholder = stringResource(id = R.string.confirm_password_hint)
            )

            Spacer(modifier = Modifier.height(25.dp))

            // 完成按钮
            val isButtonEnabled = newPassword.isNotEmpty() && confirmPassword.isNotEmpty()
            // The button is enabled only when both fields are non-empty, so validateAndReset is
            // never reached with an empty entry from here.
            Button(
                onClick = { validateAndReset(newPassword, confirmPassword) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                enabled = isButtonEnabled,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorRed,
                    disabledBackgroundColor = colorRed.copy(alpha = 0.2f)
                )
            ) {
                Text(text = "完成")
            }
        }
    }

    private fun validateAndReset(newPassword: String, confirmPassword: String) {
        // 密码验证逻辑
        when {
            // Only the length is checked, and the range is inclusive: 5 characters are rejected,
            // while 6 and 16 are accepted.
            newPassword.length !in 6..16 -> {
                Toast.makeText(context, "新密码（6~16位数字+字母组合）", Toast.LENGTH_SHORT).show()
                return
            }
            // Equality is checked only after the length passes, so a 4-character entry shows the
            // length toast even when the two fields differ.
            confirmPassword != newPassword -> {
                Toast.makeText(context, "两次输入的新密码不一致，请重新输入", Toast.LENGTH_SHORT).show()
                return
            }
        }

        lifecycleScope.launch {
            val result = try {
                UserRepository.resetPassword(viewModel.phone, newPassword)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    Toast.makeText(context, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
                // Ends the coroutine, so the status checks below never run after a thrown call.
                return@launch
            }
            // Finishing the activity closes the whole reset flow rather than just this fragment.
            if (result.status == 0){
                withContext(Dispatchers.Main){
                    Toast.makeText(context,"修改成功",Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                }
            }else{
                withContext(Dispatchers.Main){
                    // The server message is shown with the status in parentheses, e.g. message "x"
                    // and status 3 give "x(3)"; the form stays open for another try.
                    Toast.makeText(context, "${result.message}(${result.status})",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
