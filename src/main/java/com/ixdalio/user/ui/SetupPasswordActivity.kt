/*
 * Shows a screen where a newly registered user sets a login password and sends it to the server.
 * onCreate starts getUserInfo to fill userId, then builds a Compose scaffold whose text field
 * keeps the typed password in remembered state. The button hands that state to submitPassword,
 * which checks the length locally and then calls UserRepository.updatePassword in a coroutine tied
 * to the activity lifecycle. The outcome is reported by toast, and the activity closes only when
 * the response status is 0.
 */
package com.ixdalio.user.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import account.revoke.InterestButtonComposables
import app.topbar.AppToolbarButtonInfo
import app.topbar.PasswordTextField
import app.topbar.TopAppBarWithSubtitle
import app.topbar.getColorBlack
import app.topbar.getColorLightGray
import app.topbar.getColorRed
import app.topbar.toErrorMessage
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.getUserInfo

class SetupPasswordActivity : AppCompatActivity()
{
   /**
    * The getUserInfo callback writes this and submitPassword reads it when the request is built;
    * it starts as an empty string.
    */
   var userId = ""

   override fun onCreate(savedInstanceState: Bundle?)
   {
      super.onCreate(savedInstanceState)

      // init userId
      getUserInfo {
         userId = it.id
      }

      setContent {

         // The toolbar's navigation button is labelled as a skip action and only calls
         // onBackPressed, so leaving this way sets no password.
         Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
               TopAppBarWithSubtitle(
                  navigationButton = AppToolbarButtonInfo(
                     labelText = "跳过", labelTextColor = getColorBlack()
                  ) { onBackPressed() },
               )
            },
            content = {
               Column(
                  modifier = Modifier.fillMaxWidth().padding(20.dp),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Start
                  )
               {
                  // Kept in remember, the typed password survives recomposition; the clear
                  // callback resets it to empty, which also disables the button below.
                  var password by remember { mutableStateOf("") }

                  Spacer(modifier = Modifier.height(16.dp))
                  Text("首次注册，请设置登录密码", fontSize = 20.sp, color = getColorBlack())
                  Spacer(modifier = Modifier.height(1.5.dp))
                  Text("请设置6-16数字/字母/符号任意组合密码", fontSize = 12.sp, color = getColorLightGray())

                  Spacer(modifier = Modifier.height(44.dp))
                  PasswordTextField(password,
                     { password = it },
                     { password = "" }, // clear button
                     modifier = Modifier.fillMaxWidth(), // width 100%
                     placeholder = "密码长度6-16位",
                     )

                  Spacer(modifier = Modifier.height(25.dp))
                  // The button is enabled as soon as any character is typed, since the 6–16 length
                  // rule is enforced only in submitPassword; a 3-character password can be
                  // submitted and is then rejected by toast.
                  Button(
                     onClick = {
                        submitPassword(password)
                     },
                     enabled = password.isNotEmpty(),
                     shape = RoundedCornerShape(50),
                     colors = ButtonDefaults.buttonColors(backgroundColor = getColorRed(), disabledBackgroundColor = getColorRed().copy(alpha = 0.2f)),
                     modifier = Modifier.fillMaxWidth().height(44.dp),
                     content = InterestButtonComposables.doneButtonContent
                  )
               }
            }
         )
      }
   }

   fun submitPassword(password: String) {
      // Accepts lengths 6 through 16 inclusive: 5 fails the < 6 test, 16 passes both tests, and 17
      // fails the >= 17 test.
      if (password.length < 6 || password.length >= 17) {
         Toast.makeText(
            this,
            "密码格式不正确，新密码（6-16位数字/字母/符号任意组合）",
            Toast.LENGTH_SHORT
         ).show()

         return
      }

      // lifecycleScope ties this coroutine to the activity, so it is cancelled if the activity is
      // destroyed before the request finishes.
      lifecycleScope.launch {

         try {
            // userId is filled asynchronously by getUserInfo; if that callback has not
            // run yet, the request goes out with the empty initial value.
            val resp = UserRepository.updatePassword(userId, password)

            // Only status 0 counts as success; any other status falls through to a toast showing
            // the server message followed by the code in parentheses, and the screen stays open so
            // the user can try again.
            if (resp.status == 0) {
               Toast.makeText(
                  this@SetupPasswordActivity,
                  "密码设置成功，下次可直用手机号密码登录",
                  Toast.LENGTH_SHORT
               ).show()
               finish()
               return@launch
            }
            Toast.makeText(
               this@SetupPasswordActivity,
               "${resp.message}(${resp.status})",
               Toast.LENGTH_SHORT
            ).show()


         } catch (e: Exception) {
            // Any exception from the request is turned into a message by toErrorMessage with the
            // "U.SU" tag and shown on the main thread; the activity stays open.
            withContext(Dispatchers.Main) {
               Toast.makeText(
                  this@SetupPasswordActivity,
                  e.toErrorMessage("U.SU"),
                  Toast.LENGTH_SHORT
               ).show()
            }
         }
      }
   }

}
