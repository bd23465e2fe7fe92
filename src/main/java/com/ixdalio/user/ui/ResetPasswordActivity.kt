/*
 * Two-step password reset screen driven by the view model's resultCodeLiveData. Code 1 shows step
 * 1, code 2 shows step 2, and any other code shows an error toast and closes the screen. onCreate
 * binds the Compose top bar to titleLiveData and registers the code observer before seeding code
 * 1. As a result, the first step arrives through the same observer as later changes. Each step
 * also writes its own title, so the bar follows the current step.
 */
package com.ixdalio.user.ui

import android.os.Bundle
import android.widget.Toast
import account.revoke.ResetPasswordStep1Fragment
import account.revoke.ResetPasswordStep2Fragment
import account.revoke.ResetPasswordViewModel
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.topbar.TopAppBarWithBack
import app.ui.binding.ContainerLayoutBinding

class ResetPasswordActivity : AppCompatActivity() {

    /**
     * viewModels() scopes this to the activity, so the title and step code live here rather than
     * in the fragments.
     */
    private val viewModel: ResetPasswordViewModel by viewModels()

    lateinit var binding: ContainerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContainerLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.composeView.setContent {
            val title by viewModel.titleLiveData.observeAsState("")
            TopAppBarWithBack(title) {
                this.finish()
            }
        }

        // The observer only receives values while this activity is at least started, and it is
        // removed on destroy.
        viewModel.resultCodeLiveData.observe(this) {
            when (it) {
                1 -> {
                    viewModel.titleLiveData.value = "找回密码"
                    // Each code change replaces the container's fragment, so only one step is on
                    // screen at a time.
                    val layoutId = binding.fragmentContainer.id
                    val fragment = ResetPasswordStep1Fragment()
                    supportFragmentManager.beginTransaction().run {
                        replace(layoutId, fragment)
                        commit()
                    }
                }
                2 -> {
                    viewModel.titleLiveData.value = "密码重置"
                    val layoutId = binding.fragmentContainer.id
                    val fragment = ResetPasswordStep2Fragment()
                    supportFragmentManager.beginTransaction().run {
                        replace(layoutId, fragment)
                        commit()
                    }
                }
                else -> {
                    // An unknown code leaves no fragment shown; the screen shows a toast and
                    // finishes.
                    Toast.makeText(this, "信息错误，请重试", Toast.LENGTH_SHORT).show()
                    this.finish()
                }
            }
        }
        // Setting code 1 opens step 1 only when no step has been chosen yet. The view model
        // survives recreation, so the current step is kept after a configuration change.
        if (viewModel.resultCodeLiveData.value == null) {
            viewModel.resultCodeLiveData.value = 1
        }
    }


}
