/*
 * Shows a Compose form inside a fragment where the user enters a phone number and an SMS code,
 * then either requests a code or checks the entered one. The phone and code live as remembered
 * Compose state in onCreateView and reach sendSmsCode and resetPassword through click callbacks.
 * Both methods check the phone format first, then call UserRepository in a lifecycleScope
 * coroutine. sendSmsCode stores the returned key and the phone in the activity-scoped view model,
 * and resetPassword reads that key back, so a code request must come before the check. A
 * successful check writes 2 to resultCodeLiveData, and whatever observes it handles the next step.
 */
package account.revoke

import account.R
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.topbar.PhoneTextField
import app.topbar.SmsCodeTextField
import app.topbar.colorRed
import app.topbar.toErrorMessage
import validation.isInvalidPhoneNumber
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResetPasswordStep1Fragment : Fragment() {
    // Shared with the hosting activity
    private val viewModel by activityViewModels<ResetPasswordViewModel>()

    /**
     * The UI is a ComposeView built from the inflater's context, so no XML layout is inflated and
     * container is not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(inflater.context)
        view.setContent {
            Scaffold(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                    Spacer(modifier = Modifier.height(10.dp))

                    // 手机号
                    var phone by remember { mutableStateOf("") }
                    PhoneTextField(
                        value = phone,
                        Modifier.fillMaxWidth(), { phone = it }, { phone = "" },
                        placeholder = stringResource(R.string.phone_hint)
                    )
                    Spacer(modifier = Modifier.height(20.dp))

                    // 验证码
                    var code by remember { mutableStateOf("") }
                    SmsCodeTextField(
                        value = code,
                        { code = it }, { code = "" }, { sendSmsCode(phone) }, modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(25.dp))

                    // Only emptiness is checked here; the format check happens in resetPassword.
                    // For example, phone "123" with code "1" enables the button, but tapping it
                    // only shows the format toast.
                    val isResetEnabled = phone.isNotEmpty() && code.isNotEmpty()
                    // 重置密码
                    Button(
                        onClick = { resetPassword(phone, code) },
                        // 按钮属性和样式
                        modifier = Modifier.fillMaxWidth().height(44.dp), enabled = isResetEnabled,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorRed,
                            disabledBackgroundColor = colorRed.copy(alpha = 0.2f)
                        )
                    ) {
                        Text(text = "重置密码", fontSize = 15.sp)
                    }
                }
            }
        }
        return view
    }

    private fun sendSmsCode(phone: String) {
        // isInvalidPhoneNumber is negated, so the request runs only for a phone that passes the
        // format check; otherwise a toast asks for a valid number.
        if (!isInvalidPhoneNumber(phone)) {
            // The coroutine runs on the main dispatcher and is cancelled when the fragment's
            // lifecycle is destroyed.
            lifecycleScope.launch {
                try {
                    val resp = UserRepository.requestSmsCode(phone)
                    // Status 0 counts as success; any other status shows the server message with
                    // the status in parentheses, such as "message(1001)".
                    if (resp.status == 0) {
                        viewModel.smsCodeKey = resp.data.smsCodeKey
                    } else {
                        Toast.makeText(context, "${resp.message}(${resp.status})", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // Exceptions are turned into a toast tagged "U.SC", so the tag tells which
                    // request failed.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, e.toErrorMessage(tag = "U.SC"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // This runs right after launch returns, before the request completes, so the phone is
            // stored even if the request later fails.
            viewModel.phone = phone
        } else {
            Toast.makeText(context, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
        }
    }

    private fun resetPassword(phone: String, code: String) {
        if (!isInvalidPhoneNumber(phone)) {
            lifecycleScope.launch {
                try {
                    // Uses the key saved by sendSmsCode, not the phone argument; if no code was
                    // requested in this activity, whatever the view model holds for smsCodeKey is
                    // sent.
                    val resp = UserRepository.checkSmsCode(viewModel.smsCodeKey, code)
                    // The phone argument is used only for the format check above and is not sent
                    // with this request.
                    if (resp.status == 0) {
                        // Assigning value directly needs the main thread, which holds because
                        // lifecycleScope dispatches on Main.
                        viewModel.resultCodeLiveData.value = 2
                    } else {
                        Toast.makeText(context, "${resp.message}(${resp.status})", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // The tag "U.CSC" marks failures of the code check, as opposed to "U.SC"
                        // for the code request.
                        Toast.makeText(context, e.toErrorMessage(tag = "U.CSC"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Toast.makeText(context, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
        }
    }
}
