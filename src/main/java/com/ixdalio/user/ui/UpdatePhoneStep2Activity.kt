/*
 * A screen for binding a new phone number, with one field for the number and one for an SMS code.
 * Tapping the code action checks the number with verifyUserPhone, then calls requestSmsCode, and
 * stores the returned smsCodeKey in ticket. Confirm sends userId, the phone, ticket and the typed
 * code to changePhone. Both flows share ticket and userId, so a confirm before any successful code
 * request sends ticket at its initial value.
 */
package com.ixdalio.user.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.topbar.TopAppBarWithBack
import app.topbar.toErrorMessage
import com.ixdalio.user.api.UserRepository
import smscode.SmsCodeTimer
import user.getUserInfo
import userbinding.UpdatePhoneBinding
import userlib.R
import validation.isInvalidPhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatePhoneStep2Activity : AppCompatActivity() {

    private lateinit var binding: UpdatePhoneBinding

    /**
     * Holds the smsCodeKey from the latest successful code request; each success overwrites it,
     * and confirm passes it as smsCodeKey.
     */
    private var ticket = ""
    private var userId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdatePhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // userId is filled in by this callback. A confirm or send that runs before the callback
        // still uses the initial value.
        getUserInfo {
            this.userId = it.id
        }
        binding.composeView.setContent { TopAppBarWithBack("绑定新手机号码") { finish() } }
        binding.updateSmsCode.showActionText = "获取验证码"
        binding.updateSmsCode.showActionTextColor = getColor(R.color.K9_DarkBlue_800)
        // onGetSmsCodeClick builds a new handler on each call; another one is handed to
        // SmsCodeTimer.startCountdown after every successful request.
        binding.updateSmsCode.onActionTextClick = onGetSmsCodeClick()
        binding.confirm.setOnClickListener(this@UpdatePhoneStep2Activity::onConfirmClick)
    }

    /**
     * Checks run in order, phone format first, then a non-blank code. The first failure focuses
     * its field, shows a toast and returns before any network call.
     */
    private fun onConfirmClick(v: View) {
        val phone = binding.phone.getInputText()
        if (isInvalidPhoneNumber(phone)) {
            binding.phone.focusInput()
            Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        val smsCode = binding.updateSmsCode.getInputText()
        if (smsCode.isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            binding.updateSmsCode.focusInput()
            return
        }
        // lifecycleScope ties the request to the activity, so the coroutine is cancelled if the
        // activity is destroyed. On success the screen shows a toast and closes.
        lifecycleScope.launch {
            try {
                val updatePhoneResponse =
                    UserRepository.changePhone(userId = userId, phone = phone, smsCodeKey = ticket, smsCode = smsCode)
                // Status 0 means success. Any other status is shown to the user as "message(code)" and
                // the screen stays open.
                if (updatePhoneResponse.status == 0) {
                    Toast.makeText(this@UpdatePhoneStep2Activity, "修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(
                        this@UpdatePhoneStep2Activity,
                        "${updatePhoneResponse.message}(${updatePhoneResponse.status})",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (ex: Exception) {
                // Any exception from changePhone becomes a toast built by toErrorMessage with the
                // tag "U.UM", shown on the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UpdatePhoneStep2Activity, ex.toErrorMessage("U.UM"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Uses the same phone-format check as confirm. A bad number only focuses the field and shows a
     * toast, with no request.
     */
    private fun onGetSmsCodeClick(): () -> Unit = {
        val phone = binding.phone.getInputText()
        if (isInvalidPhoneNumber(phone)) {
            binding.phone.focusInput()
            Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
        } else {
            lifecycleScope.launch {
                try {
                    val sendSmsCodeResponse = UserRepository.verifyUserPhone(userId, phone)
                    if (sendSmsCodeResponse.status == 0) {
                        // The code is requested only after the phone check returns status 0. A
                        // failure at either step leaves ticket unchanged.
                        val getSmsCaptchaResponse = UserRepository.requestSmsCode(phone)
                        if (getSmsCaptchaResponse.status == 0) {
                            // ticket is saved before the countdown starts, so a later confirm
                            // sends the key from this response.
                            ticket = getSmsCaptchaResponse.data.smsCodeKey
                            withContext(Dispatchers.Main) {
                                // The countdown runs on the code field, and a fresh handler from
                                // onGetSmsCodeClick goes with it.
                                SmsCodeTimer.startCountdown(binding.updateSmsCode, this@UpdatePhoneStep2Activity, onGetSmsCodeClick())
                            }
                        } else {
                            Toast.makeText(
                                this@UpdatePhoneStep2Activity,
                                "${getSmsCaptchaResponse.message}(${getSmsCaptchaResponse.status})",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@UpdatePhoneStep2Activity,
                            "${sendSmsCodeResponse.message}(${sendSmsCodeResponse.status})",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        // Exceptions from either verifyUserPhone or requestSmsCode land here. The
                        // tag "U.CP.SC" tells these errors apart from the "U.UM" errors of
                        // confirm.
                        Toast.makeText(this@UpdatePhoneStep2Activity, ex.toErrorMessage("U.CP.SC"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
