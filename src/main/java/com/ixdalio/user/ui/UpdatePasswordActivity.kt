/*
 * Lets the user change their password. Three text fields push every edit into
 * UpdatePasswordViewModel, and the view model's submitEnabled LiveData decides whether the submit
 * button can be pressed. On submit, the activity reads the stored values back from the view model
 * and checks them in order. It stops at the first failure with a toast and an error on that field.
 * When all checks pass, it fetches the user info, calls UserRepository.changePassword inside
 * lifecycleScope, and either finishes on status 0 or shows the server message with its code.
 */
package com.ixdalio.user.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.topbar.TopAppBarWithBack
import com.ixdalio.user.R
import user.getUserInfo
import com.ixdalio.user.api.UserRepository
import com.ixdalio.user.databinding.ActivityUpdatePasswordBinding
import com.ixdalio.user.viewmodel.UpdatePasswordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatePasswordActivity : AppCompatActivity() {
    private val viewModel: UpdatePasswordViewModel by viewModels()
    private lateinit var binding: ActivityUpdatePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdatePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topBar.setContent {
            TopAppBarWithBack(title = "修改密码", onBackClick = { finish() })
        }

        // These listeners keep the view model holding the current field text, which submitPassword
        // reads back instead of querying the views.
        binding.etOldPassword.addAfterTextChangedListener { viewModel.setOldPassword(it) }
        binding.etNewPassword.addAfterTextChangedListener { viewModel.setNewPassword(it) }
        binding.etConfirmPassword.addAfterTextChangedListener { viewModel.setConfirmPassword(it) }

        binding.btnSubmit.setOnClickListener { submitPassword(it) }

        // The observer is bound to this activity's lifecycle, so button updates stop once the
        // activity is destroyed.
        viewModel.submitEnabled().observe(this) { enabled ->
            setSubmitEnabled(enabled)
        }
    }

    private fun submitPassword(v: View) {
        // validate
        val oldPw = viewModel.oldPassword()
        if (oldPw.isBlank()) {
            Toast.makeText(this, R.string.password_old_empty, Toast.LENGTH_SHORT).show()
            binding.etOldPassword.showError()
            return
        }
        val newPw = viewModel.newPassword()
        if (newPw.isBlank()) {
            Toast.makeText(this, R.string.password_new_empty, Toast.LENGTH_SHORT).show()
            binding.etNewPassword.showError()
            return
        }
        // The bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail. Blank input was
        // already rejected by the check above.
        if (newPw.length !in 6..16) {
            Toast.makeText(this, "密码格式不正确，请重新输入", Toast.LENGTH_SHORT).show()
            binding.etNewPassword.showError()
            return
        }
        val confirmPw = viewModel.confirmPassword()
        // This is exact string equality, so a stray trailing space in either field counts as a
        // mismatch.
        if (confirmPw != newPw) {
            Toast.makeText(this, "两次输入的新密码不一致，请重新输入", Toast.LENGTH_SHORT).show()
            binding.etConfirmPassword.showError()
            return
        }

        //提交请求
        getUserInfo { userInfo ->
            lifecycleScope.launch {
                // The coroutine belongs to lifecycleScope, so the request is cancelled if the
                // activity is destroyed before it returns.
                try {
                    val resp = UserRepository.changePassword(
                        userInfo.loginName,
                        oldPassword = oldPw,
                        newPassword = newPw
                    )
                    // Only status 0 counts as success and closes the screen; any other code shows
                    // the message with the code appended, e.g. "msg(1001)".
                    if (resp.status == 0) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(this@UpdatePasswordActivity, "修改成功", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                this@UpdatePasswordActivity,
                                "${resp.message}(${resp.status})",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown by the request ends up here, shows only its localized
                    // message and leaves the screen open so the user can retry.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@UpdatePasswordActivity,
                            "${e.localizedMessage})",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.btnSubmit.isEnabled = enabled
    }
}
