/*
 * Builds a Compose sign-in screen in which a tab row switches LoginViewModel.mode between a
 * password form and an SMS-code form, while the phone, password, code and agreement values live in
 * remembered composable state. The button passes those values to onSignInClick. It checks the
 * phone number and the agreement, then dispatches on mode to passwordSignIn or codeSignIn. Both
 * launch coroutines on lifecycleScope that call UserRepository and toast any non-zero status. On
 * status 0 they store the user info, notify SignInHooks, bind a push alias and finish. Code
 * sign-in relies on onGetSmsCodeClick having stored smsCodeKey in the view model first.
 */
package com.ixdalio.user.ui

import account.SignInHooks
import account.revoke.LoginComposables
import account.revoke.LoginType
import account.revoke.LoginViewModel
import account.revoke.ProtocolCheckRow
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.ixdalio.user.api.UserRepository
import app.push.Push
import app.topbar.PasswordTextField
import app.topbar.PhoneTextField
import app.topbar.SmsCodeTextField
import app.topbar.TopAppBarWithBack
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorPrimary
import app.topbar.toErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.UserNavigation
import user.updateUserInfo
import validation.isInvalidPhoneNumber

/**
 * 用户登录入口。
 */
class SignInActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate assigns it, and the safe call in onSignInClick tolerates a null
     * controller. Its only use here is hiding the IME before the agreement toast.
     */
    var agreementController: WindowInsetsControllerCompat? = null
    /**
     * Activity-scoped view model. Its mode LiveData drives the tab colours, the crossfaded field,
     * the enabled check and the dispatch in onSignInClick. Its smsCodeKey carries the key from the
     * code request to code sign-in.
     */
    private val viewModel by viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        agreementController = ViewCompat.getWindowInsetsController(window.decorView)
        setContent {
            Scaffold(
                topBar = {
                    TopAppBarWithBack { finish() }
                }
            ) {
                Column(modifier = Modifier.fillMaxSize().padding(20.dp)) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Row {
                        // The PhonePassword default highlights the password tab until mode is
                        // first set. signInType below uses the same default, so the tabs and the
                        // form agree on the initial state.
                        val selectedType by viewModel.mode.observeAsState(LoginType.PhonePassword)
                        Text(
                            text = "账号登录",
                            modifier = Modifier.clickable {
                                // Clicks run on the main thread, so setting LiveData.value
                                // directly is allowed here. Observers of mode then recompose the
                                // tabs, the input field and the button.
                                viewModel.mode.value = LoginType.PhonePassword
                            },
                            color = if (selectedType == LoginType.PhonePassword) colorBlack else colorGray,
                            fontSize = 20.sp
                        )
                        Spacer(modifier = Modifier.width(30.dp))
                        Text(
                            text = "手机登录",
                            modifier = Modifier.clickable {
                                viewModel.mode.value = LoginType.PhoneCode
                            },
                            color = if (selectedType == LoginType.PhoneCode) colorBlack else colorGray,
                            fontSize = 20.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(62.dp))
                    // remember keeps the typed phone across recompositions but not across activity
                    // recreation, because it is not rememberSaveable.
                    var phone by remember { mutableStateOf("") }
                    PhoneTextField(phone, Modifier.fillMaxWidth(), { phone = it }, { phone = "" })
                    Spacer(modifier = Modifier.height(20.dp))
                    // Both fields are declared outside the Crossfade. Switching tabs therefore
                    // keeps what was typed in either field, and onSignInClick receives both values
                    // whatever the mode is.
                    var password by remember { mutableStateOf("") }
                    var code by remember { mutableStateOf("") }
                    val signInType by viewModel.mode.observeAsState(LoginType.PhonePassword)
                    // Animates between the two inputs whenever mode changes. Because LiveData can
                    // hold null, the null branch renders nothing.
                    Crossfade(targetState = signInType) { type ->
                        when (type) {
                            LoginType.PhonePassword -> PasswordTextField(
                                password,
                                { password = it },
                                { password = "" },
                                Modifier.fillMaxWidth()
                            )
                            LoginType.PhoneCode -> SmsCodeTextField(
                                code,
                                { code = it },
                                { code = "" },
                                { onGetSmsCodeClick(phone) {} },
                                Modifier.fillMaxWidth()
                            )
                            null -> {}
                        }
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                    // Starts unchecked whenever the screen is composed afresh, so the user has to
                    // tick the row again after the activity is recreated.
                    var agreed by remember { mutableStateOf(false) }
                    ProtocolCheckRow(
                        { UserNavigation.openWebPage(this@SignInActivity) },
                        { UserNavigation.openWebPageAlt(this@SignInActivity) },
                        { agreed = it },
                        agreed
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    // The button needs a phone number plus the input of the selected sign-in type
                    val signInEnabled = phone.isNotEmpty() && when (signInType) {
                        LoginType.PhonePassword -> password.isNotEmpty()
                        LoginType.PhoneCode -> code.isNotEmpty()
                        // A null mode keeps the button disabled even when a phone number has been
                        // typed.
                        null -> false
                    }
                    // Enabling only requires non-empty inputs. Phone format and agreement are
                    // checked later in onSignInClick, so pressing an enabled button can still end
                    // in a toast instead of a request.
                    Button(
                        onClick = { onSignInClick(phone, password, code, agreed) },
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        enabled = signInEnabled,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorPrimary,
                            disabledBackgroundColor = colorPrimary.copy(alpha = 0.2f)
                        ),
                        content = LoginComposables.loginButton
                    )
                    // The reset-password and register links appear only on the password tab.
                    if (signInType == LoginType.PhonePassword) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                            TextButton(
                                onClick = {
                                    startActivity(Intent(this@SignInActivity, ResetPasswordActivity::class.java))
                                },
                                content = LoginComposables.forgotPasswordButton
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // This link finishes the sign-in screen after starting SignUpActivity,
                            // so pressing back there does not return here. The reset-password link
                            // leaves this screen on the back stack.
                            TextButton(
                                onClick = {
                                    startActivity(Intent(this@SignInActivity, SignUpActivity::class.java))
                                    finish()
                                },
                                content = LoginComposables.registerButton
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: phone format, then agreement, then mode. For example, an
     * invalid phone with the agreement unticked shows only the phone toast. Mode is re-read from
     * the view model rather than from the composable state, and if it is null neither branch runs
     * and the tap does nothing.
     */
    private fun onSignInClick(phone: String, password: String, code: String, agreementAgreed: Boolean) {
        if (!isInvalidPhoneNumber(phone)) {
            if (!agreementAgreed) {
                // Hide the soft keyboard before showing the hint
                agreementController?.hide(WindowInsetsCompat.Type.ime())
                Toast.makeText(this@SignInActivity, "请阅读并接受《用户协议》与《隐私协议》", Toast.LENGTH_SHORT).show()
            } else {
                if (viewModel.mode.value == LoginType.PhonePassword) {
                    passwordSignIn(phone, password)
                } else if (viewModel.mode.value == LoginType.PhoneCode) {
                    codeSignIn(phone, code)
                }
            }
        } else {
            Toast.makeText(this@SignInActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The request runs in a coroutine, but onSmsCodeGet is invoked synchronously right after
     * launch, before any response arrives and whether or not the request later succeeds. When
     * isInvalidPhoneNumber returns true, only the format toast is shown and the callback is not
     * called.
     */
    private fun onGetSmsCodeClick(phone: String, onSmsCodeGet: () -> Unit) {
        if (!isInvalidPhoneNumber(phone)) {
            lifecycleScope.launch {
                try {
                    val resp = UserRepository.requestSmsCode(phone)
                    // Only status 0 counts as success. Any other status is shown as message
                    // followed by the status in parentheses, so status 3 with message "busy"
                    // displays "busy(3)".
                    if (resp.status != 0) {
                        Toast.makeText(
                            this@SignInActivity,
                            "${resp.message}(${resp.status})",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The value stored here is read back by codeSignIn through
                        // viewModel.smsCodeKey and sent with the typed code, so signing in by code
                        // depends on a successful request in this session. Without it, codeSignIn
                        // sends whatever viewModel.smsCodeKey currently holds.
                        viewModel.smsCodeKey = resp.data.smsCodeKey
                    }
                } catch (e: Exception) {
                    // Exceptions from the request end up here, so a failed request produces a
                    // toast and never crashes the coroutine. "U.SC" is passed through to
                    // toErrorMessage unchanged.
                    showError(e, "U.SC")
                }
            }
            onSmsCodeGet()
        } else {
            Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the phone, the stored smsCodeKey and the typed code. On success it runs the same
     * bookkeeping as passwordSignIn, and when isNewUser is set it also starts
     * SetupPasswordActivity before finishing, so a new user lands on password setup.
     */
    private fun codeSignIn(phone: String, smsCode: String) {
        lifecycleScope.launch {
            try {
                val resp = UserRepository.loginWithSmsCode(
                    phone, viewModel.smsCodeKey, smsCode
                )
                if (resp.status != 0) {
                    Toast.makeText(
                        this@SignInActivity,
                        "${resp.message}(${resp.status})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val userInfo = resp.userInfo
                    // Stores the user info first, then notifies SignInHooks with id and nickname,
                    // then binds the push alias to loginName.
                    updateUserInfo(userInfo)
                    SignInHooks.onSignIn(userInfo.id, userInfo.nickName)
                    Push.bindAlias(
                        this@SignInActivity, userInfo.loginName
                    )
                    if (userInfo.isNewUser) {
                        startActivity(Intent(this@SignInActivity, SetupPasswordActivity::class.java))
                    }
                    // Finishes only after the activity has been passed as context to
                    // Push.bindAlias.
                    finish()
                }
            } catch (e: Exception) {
                showError(e, "U.SI")
            }
        }
    }

    /**
     * Uses the same status handling and success sequence as codeSignIn but has no new-user branch,
     * so a successful password sign-in just closes the screen.
     */
    private fun passwordSignIn(phone: String, password: String) {
        lifecycleScope.launch {
            try {
                val resp = UserRepository.login(phone, password)
                if (resp.status != 0) {
                    Toast.makeText(
                        this@SignInActivity,
                        "${resp.message}(${resp.status})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val userInfo = resp.userInfo
                    updateUserInfo(userInfo)
                    SignInHooks.onSignIn(userInfo.id, userInfo.nickName)
                    Push.bindAlias(
                        this@SignInActivity, userInfo.loginName
                    )
                    finish()
                }
            } catch (e: Exception) {
                // Uses the same tag as code sign-in, so toErrorMessage receives identical input
                // for failures on either path.
                showError(e, "U.SI")
            }
        }
    }

    /**
     * Shows the error message of [e] on the main thread.
     */
    private suspend fun showError(e: Exception, code: String) {
        // lifecycleScope already dispatches on Dispatchers.Main.immediate, so on the paths shown
        // this switch stays on the main thread. It keeps the Toast on main if the function is
        // called from another dispatcher.
        withContext(Dispatchers.Main) {
            Toast.makeText(
                this@SignInActivity, e.toErrorMessage(code),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
