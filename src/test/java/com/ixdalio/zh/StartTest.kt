package com.ixdalio.zh

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.view.View
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.app.WebActivity
import com.ixdalio.zh.setting.welcomeProtocolAgree
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.startBackend
import testing.waitForText
import user.UserRepository

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    private fun agreed(): Boolean = runBlocking { var agreed = false; app.welcomeProtocolIsAgreed { agreed = it }; agreed }

    private fun start(block: (ActivityScenario<MainActivity>) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use(block)

    @Test
    fun firstStartShowsWelcomeWithConsentDialog() = start {
        rule.waitForText("不同意")
        rule.onNodeWithText("同意").assertExists()
        rule.onNodeWithText("《用户协议》", substring = true).assertExists()
    }

    @Test
    fun agreeStoresTheFlagAndShowsSignInAndGuest() {
        start {
            rule.waitForText("不同意")
            rule.onNodeWithText("同意").performClick()
            rule.waitForText("登录/注册")
            rule.onNodeWithText("游客体验").assertExists()
            rule.waitUntil(5_000) { agreed() }
        }
        start {
            rule.waitForText("登录/注册")
            rule.onNodeWithText("不同意").assertDoesNotExist()
        }
    }

    @Test
    fun disagreeShowsTheToastAndKeepsTheFlagUnset() = start {
        rule.waitForText("不同意")
        rule.onNodeWithText("不同意").performClick()
        rule.waitForIdle()
        assertEquals("同意协议后方可使用我们的服务", ShadowToast.getTextOfLatestToast())
        assertFalse(agreed())
        rule.onNodeWithText("不同意").assertExists()
    }

    @Test
    fun newerBuildShowsTheUpdateDialogAndANewerMinimumBuildMakesItUncancellable() {
        backend.state().version["build"] = 60
        backend.state().version["versionName"] = "2.0.5"
        lateinit var dialog: android.app.Dialog
        start {
            rule.waitUntil(30_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.findViewById<TextView>(R.id.messageText)!!.text.startsWith("更新版本：2.0.5"))
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cancelButton)!!.visibility)
        }
        backend.state().version["minBuild"] = 60
        start {
            rule.waitUntil(30_000) { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog()?.isShowing == true }
            val required = ShadowDialog.getLatestDialog()
            assertEquals(View.GONE, required.findViewById<View>(R.id.cancelButton)!!.visibility)
            assertFalse(shadowOf(required).isCancelable)
        }
    }

    @Test
    fun aStoredUserWhoseAccountTheServerReportsClosedIsClearedAtStart() {
        runBlocking {
            app.welcomeProtocolAgree()
            UserRepository.updateProfile(app) { it.toBuilder().setUserId("10001").setUserLoginName("13800000000").build() }
        }
        backend.state().user("10001")["closeAccount"] = 1
        start {
            rule.waitUntil(30_000) { runBlocking { var id = "?"; UserRepository.loadProfile(app) { id = it.userId }; id.isEmpty() } }
        }
    }
}
