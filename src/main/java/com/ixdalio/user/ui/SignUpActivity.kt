/*
 * Shows a Compose sign-up form for phone number, SMS code, password and agreement, and registers a
 * new account from it. The get-code action goes through onGetSmsCodeClick, which checks the phone
 * number, requests a code and keeps the returned key in smsToken. The sign-up button goes through
 * onSignUpClick, which checks the inputs and sends that key with the typed code, so a code request
 * has to succeed before registration can use its key. A successful registration stores the user
 * info, runs the sign-in hooks, binds the push alias and closes the screen.
 */
package com.ixdalio.user.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.ixdalio.user.api.UserRepository
import app.topbar.PasswordTextField
import app.topbar.PhoneTextField
import app.topbar.colorPrimary
import app.topbar.SmsCodeTextField
import app.topbar.TopAppBarWithBack
import app.topbar.toErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.push.Push
import account.SignInHooks
import account.revoke.ProtocolCheckRow
import user.UserNavigation
import user.updateUserInfo
import validation.isInvalidPhoneNumber

/**
 * Holds smsToken between the code request and the registration request, so both calls must come
 * from the same activity instance.
 */
class SignUpActivity : AppCompatActivity() {
    // Token returned with the SMS code, sent back on registration
    private var smsToken: String = ""

    /**
     * The phone number is checked locally before any request is made. The request runs in
     * lifecycleScope, so it is cancelled if the activity is destroyed. A status of 0 counts as
     * success; any other status shows the server message with the status in parentheses.
     */
    private fun onGetSmsCodeClick(phoneNumber: String, success: () -> Unit) {
        if (isInvalidPhoneNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
        } else {
            lifecycleScope.launch {
                try {
                    val result = UserRepository.requestRegisterSmsCode(phoneNumber)
                    if (result.status == 0) {
                        // Each successful request overwrites the key, so only the key from the
                        // latest code request is sent on registration.
                        smsToken = result.data.smsCodeKey
                    } else {
                        Toast.makeText(this@SignUpActivity, result.message + "(" + result.status + ")", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Thrown exceptions become a message through toErrorMessage, tagged "U.SC"
                        // here and "U.SU" for registration.
                        Toast.makeText(this@SignUpActivity, e.toErrorMessage("U.SC"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            success()
        }
    }

    /**
     * The checks run in order and stop at the first failure: phone, then password length, then
     * agreement. Only lengths 6 through 16 inclusive pass, so 5 or 17 characters are rejected and
     * 16 is accepted. The SMS code is not checked here, because the button is only enabled when it
     * is non-empty.
     */
    private fun onSignUpClick(phoneNumber: String, password: String, smsCode: String, agree: Boolean) {
        if (isInvalidPhoneNumber(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
        } else if (password.length < 6 || password.length > 16) {
            Toast.makeText(this, "密码格式不正确，新密码（6-16位数字/字母/符号任意组合）", Toast.LENGTH_SHORT).show()
        } else if (!agree) {
            Toast.makeText(this, "请阅读并接受《用户协议》与《隐私协议》", Toast.LENGTH_SHORT).show()
        } else {
            lifecycleScope.launch {
                try {
                    // Pairs the key from the last successful code request with the code the user
                    // typed.
                    val result = UserRepository.register(phoneNumber, password, smsToken, smsCode)
                    if (result.status == 0) {
                        val userInfo = result.userInfo
                        // The user info is stored first, then the hooks get the id and phone, and
                        // the push alias is bound to loginName. The screen closes only on success;
                        // a failure leaves the form filled in so the user can retry.
                        updateUserInfo(userInfo)
                        SignInHooks.onSignIn(userInfo.id, userInfo.phone)
                        Push.bindAlias(this@SignUpActivity, userInfo.loginName)
                        finish()
                    } else {
                        Toast.makeText(this@SignUpActivity, result.message + "(" + result.status + ")", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@SignUpActivity, e.toErrorMessage("U.SU"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBarWithBack("注册") {
                        // Back closes the screen without registering.
                        finish()
                    }
                }
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // remember keeps each field's value across recompositions of this Column.
                    var phoneNumber by remember { mutableStateOf("") }
                    PhoneTextField(
                        phoneNumber,
                        Modifier.fillMaxWidth(),
                        { phoneNumber = it },
                        { phoneNumber = "" },
                        placeholder = "请输入您的手机号码"
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    var smsCode by remember { mutableStateOf("") }
                    SmsCodeTextField(
                        smsCode,
                        { smsCode = it },
                        { smsCode = "" },
                        { onGetSmsCodeClick(phoneNumber) {} },
                        Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    var password by remember { mutableStateOf("") }
                    PasswordTextField(
                        password,
                        { password = it },
                        { password = "" },
                        Modifier.fillMaxWidth(),
                        placeholder = "请输入登录密码(6-20位字符)"
                    )
                    Spacer(modifier = Modifier.height(25.dp))
                    // Starts unticked, so onSignUpClick rejects the form until the user ticks the
                    // box in ProtocolCheckRow.
                    var agree by remember { mutableStateOf(false) }
                    // The button is only enabled once every field has been filled in
                    val enabled = phoneNumber.isNotEmpty() && password.isNotEmpty() && smsCode.isNotEmpty()
                    Button(
                        onClick = { onSignUpClick(phoneNumber, password, smsCode, agree) },
                        modifier = Modifier.fillMaxWidth().height(44.dp),
                        enabled = enabled,
                        elevation = null,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorPrimary,
                            disabledBackgroundColor = colorPrimary.copy(alpha = 0.2f)
                        )
                    ) {
                        Text(text = "注册")
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // The first two lambdas open pages through UserNavigation, the third writes
                    // the ticked state back into agree, and the last argument is the current
                    // value.
                    ProtocolCheckRow(
                        { UserNavigation.openWebPage(this@SignUpActivity) },
                        { UserNavigation.openWebPageAlt(this@SignUpActivity) },
                        { agree = it },
                        agree
                    )
                }
            }
        }
    }
}
