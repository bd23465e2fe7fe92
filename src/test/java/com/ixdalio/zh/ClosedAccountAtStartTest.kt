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
class ClosedAccountAtStartTest {
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aStoredUserWhoseAccountTheServerReportsClosedIsClearedAtStart() {
        runBlocking {
            app.welcomeProtocolAgree()
            UserRepository.updateProfile(app) { it.toBuilder().setUserId("10001").setUserLoginName("13800000000").build() }
        }
        backend.state().user("10001")["closeAccount"] = 1
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(30_000) { runBlocking { var id = "?"; UserRepository.loadProfile(app) { id = it.userId }; id.isEmpty() } }
        }
    }
}
