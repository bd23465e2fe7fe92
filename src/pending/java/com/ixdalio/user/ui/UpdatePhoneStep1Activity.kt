package com.ixdalio.user.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import databinding.UpdatePhoneStep1Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import smscode.SmsCodeTimer
import uikit.K9BarBack
import uikit.errorMessage
import userapi.UserApi
import userlib.R
import userlib.UserInfoHelper

class UpdatePhoneStep1Activity : j.c_2() {
    lateinit var binding:UpdatePhoneStep1Binding
    var phoneNumber:String = ""
    // Returned with the SMS captcha and sent back when the code is verified
    var token="";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdatePhoneStep1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.updateTitle.setContent {
            K9BarBack(title = "更换手机号码",onBack={ finish() })
        }
        UserInfoHelper.loadUserInfo(this) {
            phoneNumber = it.mobile
            binding.updatePhone.text = UserInfoHelper.phoneDisplay(it)
        }
        binding.updateSmsCode.run {
            showActionText="获取验证码"
            showActionTextColor = getColor(R.color.K9_DarkBlue_800)
            onActionTextClick = onGetSmsCodeClick()
        }
        // Next is enabled only while the input is non-empty; the blank check in onNextClick still
        // rejects whitespace-only input.
        binding.updateSmsCode.addAfterTextChangedListener {
            binding.updateNext.isEnabled = it.isNotEmpty()
        }
        binding.updateNext.isEnabled = false
        binding.updateNext.setOnClickListener { onNextClick(it) }
    }

    fun onNextClick(view: View) {
        var inputSmsCode = binding.updateSmsCode.inputText
        if (inputSmsCode.isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            binding.updateSmsCode.focusInput()
            return
        }

        lifecycleScope.launch {
            try {
                // Uses whatever token the last successful send stored; it stays empty if no code
                // was sent or every send failed.
                val verifyPhoneResp = UserApi.verifySmsCode(token, inputSmsCode)
                if (verifyPhoneResp.code == 0) {
                    // On code 0 this screen is finished, so Back from the next step skips it.
                    startActivity(Intent(this@UpdatePhoneStep1Activity, UpdatePhoneStep2Activity::class.java))
                    finish()
                } else {
                    // Shows the server message with its code in parentheses, e.g. "message(1001)".
                    Toast.makeText(this@UpdatePhoneStep1Activity, verifyPhoneResp.message + "(" + verifyPhoneResp.code + ")", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Switches to the main dispatcher explicitly so the toast is shown on the UI
                // thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UpdatePhoneStep1Activity, e.errorMessage("U.CSC"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun onGetSmsCodeClick(): () -> Unit = {
        lifecycleScope.launch {
            try {
                // Sends to phoneNumber, which stays empty until loadUserInfo has called back.
                val it = UserApi.sendSmsCode(phoneNumber)
                if (it.code == 0) {
                    val captchaRespData =it.data
                    token = captchaRespData.token
                } else {
                    Toast.makeText(this@UpdatePhoneStep1Activity, it.message + "(" + it.code + ")", Toast.LENGTH_SHORT).show()
                }
            } catch(e:Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UpdatePhoneStep1Activity, e.errorMessage("U.SC"), Toast.LENGTH_SHORT).show()
                }
            }
        }
        SmsCodeTimer.startCountdown(binding.updateSmsCode, this, onGetSmsCodeClick())
    }
}
