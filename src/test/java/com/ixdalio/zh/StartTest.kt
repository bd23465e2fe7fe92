/*
 * Checks the first start of MainActivity against the backend from startBackend: the consent
 * screen, what agreeing or declining stores, the update dialog that the backend's version record
 * drives, and the two agreement links. Each test launches through start, which closes the scenario
 * when its block returns, and reads the stored consent flag through agreed.
 */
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
import org.robolectric.annotation.GraphicsMode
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

    /**
     * Starts false, so if welcomeProtocolIsAgreed never calls back the flag reads as unset.
     */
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
            // The stored flag is polled for up to 5 seconds after the tap.
            rule.waitUntil(5_000) { agreed() }
        }
        // A second launch in the same test must go straight to 登录/注册 without the consent dialog.
        start {
            rule.waitForText("登录/注册")
            rule.onNodeWithText("不同意").assertDoesNotExist()
        }
    }

    @Test
    fun disagreeShowsTheToastAndKeepsTheFlagUnset() = start {
        rule.waitForText("不同意")
        rule.onNodeWithText("不同意").performClick()
        // Waiting for idle lets the tap's toast show before the latest toast is read.
        rule.waitForIdle()
        assertEquals("同意协议后方可使用我们的服务", ShadowToast.getTextOfLatestToast())
        assertFalse(agreed())
        rule.onNodeWithText("不同意").assertExists()
    }

    @Test
    fun newerBuildShowsTheUpdateDialogAndANewerMinimumBuildMakesItUncancellable() {
        // Raising the backend's build to 60 must bring up the update dialog, whose message names
        // versionName 2.0.5 and which still shows a cancel button.
        backend.state().version["build"] = 60
        backend.state().version["versionName"] = "2.0.5"
        lateinit var dialog: android.app.Dialog
        start {
            rule.waitUntil(30_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.findViewById<TextView>(R.id.messageText)!!.text.startsWith("更新版本：2.0.5"))
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cancelButton)!!.visibility)
        }
        // With minBuild also at 60, the next start must show a dialog that has no cancel button
        // and cannot be cancelled.
        backend.state().version["minBuild"] = 60
        start {
            // The !== check keeps the dialog from the first start from satisfying the wait.
            rule.waitUntil(30_000) { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog()?.isShowing == true }
            val required = ShadowDialog.getLatestDialog()
            assertEquals(View.GONE, required.findViewById<View>(R.id.cancelButton)!!.visibility)
            assertFalse(shadowOf(required).isCancelable)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured for real, so a tap finds the link's characters
    fun agreementAndPrivacyLinksOpenWebActivityWithTheirPages() = start {
        rule.waitForText("不同意")
        val urls = listOf("《用户协议》" to "index.html#/userAgreement", "《隐私协议》" to "index.html#/privacyAgreement").map { (link, _) ->
            val node = rule.onNodeWithText(link, substring = true, useUnmergedTree = true)
            val layouts = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult hands back the node's text layout, which gives the position of
            // each character in its text.
            node.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            val text = layouts[0].layoutInput.text.text
            // indexOf plus 1 skips the opening 《, so the box lies inside the link's own
            // characters, and its centre is what gets tapped.
            val box = layouts[0].getBoundingBox(text.indexOf(link) + 1)
            node.performTouchInput { click(box.center) }
            rule.waitForIdle()
            // Robolectric records the started intent instead of opening it, and its Url extra
            // holds the page that the link asks for.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            intent.getStringExtra("Url")
        }
        assertEquals(listOf("https://web.example/index.html#/userAgreement", "https://web.example/index.html#/privacyAgreement"), urls)
    }
}
