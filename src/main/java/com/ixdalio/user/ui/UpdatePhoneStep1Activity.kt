/*
 * Runs the first step of changing the account phone number: it shows the current number masked,
 * requests an SMS code for it and verifies the code the user types. getUserInfo fills phoneNumber,
 * a code request stores the returned smsCodeKey in token, and Next sends token with the typed code
 * to checkSmsCode. Only status 0 opens UpdatePhoneStep2Activity.
 */
package com.ixdalio.user.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.topbar.TopAppBarWithBack
import app.topbar.toErrorMessage
import com.ixdalio.user.api.UserRepository
import databinding.UpdatePhoneStep1Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import smscode.SmsCodeTimer
import user.getUserInfo
import user.maskedPhone
import userlib.R

class UpdatePhoneStep1Activity : AppCompatActivity() {
    lateinit var binding:UpdatePhoneStep1Binding
    /**
     * Holds the unmasked number from the getUserInfo callback, which is the number sent by the
     * code request. The screen only shows the masked form.
     */
    var phoneNumber:String = ""
    // Returned with the SMS captcha and sent back when the code is verified
    var token="";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdatePhoneStep1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.updateTitle.setContent {
            TopAppBarWithBack(title = "更换手机号码",onBackClick={ finish() })
        }
        getUserInfo {
            phoneNumber = it.phone
            binding.updatePhone.text = it.maskedPhone
        }
        binding.updateSmsCode.run {
            showActionText="获取验证码"
            showActionTextColor = getColor(R.color.K9_DarkBlue_800)
            // Calling onGetSmsCodeClick() here only builds the handler. No request runs until the
            // action text is tapped.
            onActionTextClick = onGetSmsCodeClick()
        }
        binding.updateSmsCode.addAfterTextChangedListener {
            binding.updateNext.isEnabled = it.isNotEmpty()
        }
        // Next starts disabled and the text listener enables it only while the input is non-empty.
        binding.updateNext.isEnabled = false
        binding.updateNext.setOnClickListener { onNextClick(it) }
    }

    fun onNextClick(view: View) {
        var inputSmsCode = binding.updateSmsCode.getInputText()
        // Whitespace-only input still enables Next through the listener, so this blank check is
        // what stops it.
        if (inputSmsCode.isBlank()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            binding.updateSmsCode.focusInput()
            return
        }

        lifecycleScope.launch {
            try {
                val verifyPhoneResp = UserRepository.checkSmsCode(token, inputSmsCode)
                if (verifyPhoneResp.status == 0) {
                    // On status 0 this screen is finished, so Back from the next step skips it.
                    startActivity(Intent(this@UpdatePhoneStep1Activity, UpdatePhoneStep2Activity::class.java))
                    finish()
                } else {
                    // A non-zero status shows the server message with the status appended, e.g.
                    // "message(3)".
                    Toast.makeText(this@UpdatePhoneStep1Activity, verifyPhoneResp.message + "(" + verifyPhoneResp.status + ")", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // The "U.CSC" tag marks verification failures, while the code request uses
                    // "U.SC".
                    Toast.makeText(this@UpdatePhoneStep1Activity, e.toErrorMessage("U.CSC"), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Each call of the returned lambda launches the request and starts the countdown immediately.
     * The countdown does not wait for the result, so it runs even when the request fails.
     */
    fun onGetSmsCodeClick(): () -> Unit = {
        lifecycleScope.launch {
            try {
                val it = UserRepository.requestSmsCode(phoneNumber)
                if (it.status == 0) {
                    val captchaRespData =it.data
                    token = captchaRespData.smsCodeKey
                } else {
                    Toast.makeText(this@UpdatePhoneStep1Activity, it.message + "(" + it.status + ")", Toast.LENGTH_SHORT).show()
                }
            } catch(e:Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@UpdatePhoneStep1Activity, e.toErrorMessage("U.SC"), Toast.LENGTH_SHORT).show()
                }
            }
        }
        SmsCodeTimer.startCountdown(binding.updateSmsCode, this, onGetSmsCodeClick())
    }
}
