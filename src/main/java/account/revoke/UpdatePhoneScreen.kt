/*
 * Drives a two-screen phone-number change built with Jetpack Compose. The first screen sends an
 * SMS code to the user's current phone, then checks the typed code against the key that the send
 * returned; on success it swaps itself for the second screen on the back stack. The second screen
 * checks a new number locally, has the repository verify that number and send a code to it, then
 * submits the number, key and code. Each screen keeps its own smsCodeKey, which only a successful
 * send sets. Network calls run in a coroutine scope tied to the composition and report back
 * through callbacks that show toasts.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.topbar.PhoneTextField
import app.topbar.SmsCodeTextField
import app.topbar.TopAppBarWithBack
import app.topbar.colorPrimary
import app.topbar.colorPrimaryText
import app.topbar.colorSecondaryText
import app.topbar.toErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.LocalUserInfo
import user.UserScreen
import user.maskedPhone
import validation.isInvalidPhoneNumber

/**
 * 更换手机号码流程（共 2 步）。
 *
 * 步骤 1：向当前手机号发送短信验证码并校验，通过后进入步骤 2。
 * 步骤 2：输入新手机号 + 验证码，提交更换手机号请求。
 */

// ========== 步骤 1：验证当前手机号码 ==========

@Composable
fun UpdatePhoneStep1Screen(
    navController: NavController,
) {
    // 发送验证码成功后返回的 key，校验验证码时使用
    var smsCodeKey by remember { mutableStateOf("") }
    // The context is captured once here so that the error callbacks, which run later from
    // coroutines, can still show toasts.
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBarWithBack(
                title = "更换手机号码",
                onBackClick = { navController.popBackStack() },
            )
        },
    ) {
        // This scope belongs to the composition, so any send or check still running is cancelled
        // when the screen leaves it.
        val scope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = "身份验证",
                color = colorSecondaryText,
                fontSize = 14.sp,
            )

            Spacer(modifier = Modifier.height(6.5.dp))

            // The masked phone is only for display; the send below uses the unmasked
            // userInfo.phone.
            val userInfo = LocalUserInfo.current
            Text(
                text = userInfo.maskedPhone,
                color = colorPrimaryText,
                fontSize = 20.sp,
            )

            Spacer(modifier = Modifier.height(27.dp))

            // inputCode lives inside the Scaffold content lambda, so only this block recomposes as
            // the user types.
            var inputCode by remember { mutableStateOf("") }
            SmsCodeTextField(
                inputCode,
                { inputCode = it },
                { inputCode = "" },
                {
                    // This resolves to the three-argument overload, which sends straight to the
                    // stored number without verifying it first. The returned key overwrites any
                    // earlier one, so only the latest send's key is checked.
                    scope.launch {
                        onGetSmsCodeClick(
                            userInfo.phone,
                            onSuccess = { smsCodeKey = it },
                            onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() },
                        )
                    }
                },
                Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(25.dp))

            // The button only checks that some code was typed; whether the code is right is left
            // to checkSmsCode.
            Button(
                onClick = {
                    scope.launch {
                        // smsCodeKey is passed as it stands. If no send has succeeded yet, it
                        // still holds its initial empty value, and the outcome depends on the
                        // server's reply.
                        onNextClickListener(
                            smsCodeKey,
                            inputCode,
                            onSuccess = {
                                navController.popBackStack()
                                navController.navigate(UserScreen.UpdatePhoneStep2.route)
                            },
                            onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() },
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                enabled = inputCode.isNotEmpty(),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorPrimary,
                    disabledBackgroundColor = colorPrimary.copy(alpha = 0.2f),
                ),
            ) {
                // Success pops step 1 before navigating to step 2, so pressing back on step 2
                // skips step 1 and returns to the screen that opened this flow.
                Text(text = "下一步")
            }
        }
    }
}

// ========== 步骤 2：绑定新手机号码（新手机号 + 验证码） ==========

@Composable
fun UpdatePhoneStep2Screen(
    navController: NavController,
) {
    // 发送验证码成功后返回的 key，提交更换时使用
    var smsCodeKey by remember { mutableStateOf("") }
    val context = LocalContext.current
    // Only userInfo.id is used on this screen; the current phone is not needed because the new
    // number comes from input.
    val userInfo = LocalUserInfo.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBarWithBack(
                title = "绑定新手机号码",
                onBackClick = { navController.popBackStack() },
            )
        },
    ) {
        val scope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            var inputPhone by remember { mutableStateOf("") }
            PhoneTextField(
                inputPhone,
                Modifier.fillMaxWidth(),
                { inputPhone = it },
                { inputPhone = "" },
                placeholder = "请输入新手机号码",
            )

            Spacer(modifier = Modifier.height(20.dp))

            var inputSmsCode by remember { mutableStateOf("") }
            SmsCodeTextField(
                inputSmsCode,
                { inputSmsCode = it },
                { inputSmsCode = "" },
                {
                    // The same local format check guards both the send and the submit, so a
                    // malformed number never reaches the repository from either button.
                    if (isInvalidPhoneNumber(inputPhone)) {
                        Toast.makeText(context, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
                    } else {
                        scope.launch {
                            // This is the four-argument overload: the repository first verifies
                            // the new number against the user id, and a code is requested only if
                            // that passes.
                            onGetSmsCodeClick(
                                userInfo.id,
                                inputPhone,
                                onSuccess = { smsCodeKey = it },
                                onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() },
                            )
                        }
                    }
                },
                Modifier.fillMaxWidth(),
                placeholder = "请输入短信验证码",
            )

            Spacer(modifier = Modifier.height(25.dp))

            // The button is enabled once both fields are non-empty. Any typed number can enable
            // it, because the format check runs only on click.
            Button(
                onClick = {
                    if (isInvalidPhoneNumber(inputPhone)) {
                        Toast.makeText(context, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
                    } else {
                        scope.launch {
                            // The key, number and code are sent together, so the server can match
                            // the code to the number it was sent for. If the number was edited
                            // after the send, the key still refers to the earlier number.
                            onUpdateClick(
                                userInfo.id,
                                smsCodeKey,
                                inputPhone,
                                inputSmsCode,
                                onSuccess = {
                                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show()
                                    navController.popBackStack()
                                },
                                onError = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() },
                            )
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                enabled = inputPhone.isNotEmpty() && inputSmsCode.isNotEmpty(),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorPrimary,
                    disabledBackgroundColor = colorPrimary.copy(alpha = 0.2f),
                ),
            ) {
                Text(text = "完成")
            }
        }
    }
}

// ===== 内部工具方法 =====

/**
 * 内部：先校验手机号，校验通过后发送短信验证码。
 *
 * @param userId 当前用户 ID
 * @param inputPhone 用户输入的手机号
 * @param onSuccess 成功回调，传回 smsCodeKey
 * @param onError 失败原因回调
 */
private suspend fun onGetSmsCodeClick(
    userId: String,
    inputPhone: String,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
) {
    // Two calls run in sequence: verifyUserPhone, then requestSmsCode. Any non-zero status stops
    // the flow and reports "message(status)"; for example, message "busy" with status 3 gives
    // "busy(3)".
    try {
        val verifyResp = com.ixdalio.user.api.UserRepository.verifyUserPhone(userId, inputPhone)
        if (verifyResp.status != 0) {
            onError("${verifyResp.message}(${verifyResp.status})")
            // This early return keeps a code from being sent to a number the server rejected.
            return
        }
        val resp = com.ixdalio.user.api.UserRepository.requestSmsCode(inputPhone)
        if (resp.status == 0) {
            // Status 0 is the only success value; data is read only on this branch.
            onSuccess(resp.data.smsCodeKey)
        } else {
            onError("${resp.message}(${resp.status})")
        }
    } catch (e: Exception) {
        // Only the exception path switches to Dispatchers.Main explicitly. The status branches
        // call their callbacks on whatever context the caller launched in.
        withContext(Dispatchers.Main) {
            // The fixed code string passed to toErrorMessage differs per function, which tells the
            // failures of the four helpers apart.
            onError(e.toErrorMessage("U.CP.SC"))
        }
    }
}

/**
 * 内部：发送短信验证码逻辑（无需校验手机号）。
 *
 * @param userPhone 手机号
 * @param onSuccess 成功回调，传回 smsCodeKey
 * @param onError 失败原因回调
 */
private suspend fun onGetSmsCodeClick(
    userPhone: String,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
) {
    try {
        // Same status convention as the verifying overload, but a single call with no check of the
        // number beforehand.
        val resp = com.ixdalio.user.api.UserRepository.requestSmsCode(userPhone)
        if (resp.status == 0) {
            onSuccess(resp.data.smsCodeKey)
        } else {
            onError("${resp.message}(${resp.status})")
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onError(e.toErrorMessage("U.SC"))
        }
    }
}

/**
 * 内部：校验短信验证码。
 *
 * @param smsCodeKey 验证码 key
 * @param inputCode 用户输入的验证码
 * @param onSuccess 校验成功回调
 * @param onError 失败原因回调
 */
private suspend fun onNextClickListener(
    smsCodeKey: String,
    inputCode: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit,
) {
    try {
        // The key ties the check to one specific send. A failed check leaves the key in place, so
        // the user can type again without resending.
        val resp = com.ixdalio.user.api.UserRepository.checkSmsCode(smsCodeKey, inputCode)
        if (resp.status == 0) {
            // onSuccess takes no value, and the caller carries nothing from this check into step
            // 2; step 2 asks for a fresh code for the new number.
            onSuccess()
        } else {
            onError("${resp.message}(${resp.status})")
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onError(e.toErrorMessage("U.CSC"))
        }
    }
}

/**
 * 内部：提交更换手机号请求。
 *
 * @param userId 当前用户 ID
 * @param smsCodeKey 验证码 key
 * @param inputPhone 新手机号
 * @param inputSmsCode 短信验证码
 * @param onSuccess 更新成功回调
 * @param onError 失败原因回调
 */
private suspend fun onUpdateClick(
    userId: String,
    smsCodeKey: String,
    inputPhone: String,
    inputSmsCode: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit,
) {
    try {
        // Named arguments keep the two adjacent String pairs, phone with key and key with code,
        // from being swapped silently.
        val resp = com.ixdalio.user.api.UserRepository.changePhone(
            userId = userId,
            phone = inputPhone,
            smsCodeKey = smsCodeKey,
            smsCode = inputSmsCode,
        )
        if (resp.status == 0) {
            // On success the caller toasts and pops back, while the values shown elsewhere still
            // come from LocalUserInfo as it was provided.
            onSuccess()
        } else {
            onError("${resp.message}(${resp.status})")
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // Exceptions from changePhone are reported like any status error, so the screen stays
            // open and the user can retry.
            onError(e.toErrorMessage("U.UM"))
        }
    }
}
