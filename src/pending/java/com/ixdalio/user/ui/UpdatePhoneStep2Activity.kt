package com.ixdalio.user.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import usercore.ThemeColors
import usercore.UserInfoLoader
import userapi.UserApi
import userbinding.UpdatePhoneBinding
import userutil.PhoneValidator
import userutil.TextFieldBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicommon.ActionBar
import uicommon.errorMessage

class UpdatePhoneStep2Activity : base.BaseActivity() {

    private lateinit var binding: UpdatePhoneBinding

    private var ticket = ""
    private var oldPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdatePhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // oldPhone is filled in by this callback. A confirm or send that runs before the callback
        // still uses the initial value.
        UserInfoLoader.loadUserInfo(this) {
            this.oldPhone = it.mobile
        }
        binding.composeView.setContent { ActionBar("绑定新手机号码") { finish() } }
        binding.updateSmsCode.showActionText = "获取验证码"
        binding.updateSmsCode.showActionTextColor = getColor(ThemeColors.primary)
        // Tapping this action validates the phone number and then runs the send and captcha
        // sequence.
        binding.updateSmsCode.onActionTextClick = onGetSmsCodeClick()
        binding.confirm.setOnClickListener(this@UpdatePhoneStep2Activity::onConfirmClick)
    }

    private fun onConfirmClick(v: View) {
        val phone = binding.phone.inputText
        // The phone number is checked before the SMS code, so focus goes to the first invalid
        // field and no request is made.
        if (PhoneValidator.isInvalidPhone(phone)) {
            binding.phone.focusInput()
            Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        val smsCode = binding.updateSmsCode.inputText
        if (smsCode.isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            binding.updateSmsCode.focusInput()
            return
        }
        // The request is tied to lifecycleScope, so it is cancelled if the activity is destroyed
        // before the reply arrives.
        lifecycleScope.launch {
            try {
                val updatePhoneResponse =
                    UserApi.updatePhone(oldPhone = oldPhone, phone = phone, ticket = ticket, smsCode = smsCode)
                // Code 0 means success. Any other code is shown to the user as "message(code)" and
                // the screen stays open.
                if (updatePhoneResponse.code == 0) {
                    Toast.makeText(this@UpdatePhoneStep2Activity, "修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(
                        this@UpdatePhoneStep2Activity,
                        "${updatePhoneResponse.message}(${updatePhoneResponse.code})",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (ex: Exception) {
                // The toast is shown on the main thread. The tag "U.UM" tells this failure apart
                // from the send flow's "U.CP.SC".
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UpdatePhoneStep2Activity, ex.errorMessage("U.UM"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun onGetSmsCodeClick(): () -> Unit = {
        val phone = binding.phone.inputText
        if (PhoneValidator.isInvalidPhone(phone)) {
            binding.phone.focusInput()
            Toast.makeText(this, "请输入正确格式的手机号", Toast.LENGTH_SHORT).show()
        } else {
            lifecycleScope.launch {
                try {
                    val sendSmsCodeResponse = UserApi.sendSmsCode(oldPhone, phone)
                    if (sendSmsCodeResponse.code == 0) {
                        // The captcha is requested only after the SMS send returns code 0. A
                        // failure at either step leaves ticket unchanged.
                        val getSmsCaptchaResponse = UserApi.getSmsCaptcha(phone)
                        if (getSmsCaptchaResponse.code == 0) {
                            // The ticket is stored only after both the send and the captcha
                            // request succeed, so a confirm sent earlier carries whatever ticket
                            // held before.
                            ticket = getSmsCaptchaResponse.data.ticket
                            withContext(Dispatchers.Main) {
                                // The action is bound again with a fresh copy of this same
                                // handler, so pressing it later repeats the send and captcha
                                // sequence.
                                TextFieldBinder.bind(binding.updateSmsCode, this@UpdatePhoneStep2Activity, onGetSmsCodeClick())
                            }
                        } else {
                            Toast.makeText(
                                this@UpdatePhoneStep2Activity,
                                "${getSmsCaptchaResponse.message}(${getSmsCaptchaResponse.code})",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@UpdatePhoneStep2Activity,
                            "${sendSmsCodeResponse.message}(${sendSmsCodeResponse.code})",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (ex: Exception) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@UpdatePhoneStep2Activity, ex.errorMessage("U.CP.SC"), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
