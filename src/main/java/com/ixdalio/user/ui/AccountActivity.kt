/*
 * Runs the account-and-security screen. It inflates the view-binding layout, puts a Compose top
 * bar inside it whose back action finishes the activity, and wires three rows to the password,
 * phone and cancellation screens. Each row starts its target with an explicit intent and passes no
 * extras.
 */
package com.ixdalio.user.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.topbar.TopAppBarWithBack
import com.ixdalio.user.databinding.ActivityAccountBinding

class AccountActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The top bar is a Compose view inside the XML layout, so its content can only be set
        // after setContentView has attached the binding root.
        binding.topBar.setContent {
            TopAppBarWithBack(title = "账号与安全", onBackClick = { finish() })
        }

        binding.rowUpdatePassword.setOnClickListener {
            openUpdatePassword(it)
        }
        binding.rowUpdatePhone.setOnClickListener {
            openUpdatePhone(it)
        }
        // The button bound as btnLogout opens the account-cancellation screen rather than
        // performing a sign-out.
        binding.btnLogout.setOnClickListener {
            openAccountCancellation(it)
        }
    }

    private fun openUpdatePassword(v: View) {
        val intent = Intent(this, UpdatePasswordActivity::class.java)
        startActivity(intent)
    }
    private fun openUpdatePhone(v: View) {
        val intent = Intent(this, UpdatePhoneStep1Activity::class.java)
        startActivity(intent)
    }
    private fun openAccountCancellation(v: View) {
        val intent = Intent(this, AccountCancellationActivity::class.java)
        startActivity(intent)
    }
}
