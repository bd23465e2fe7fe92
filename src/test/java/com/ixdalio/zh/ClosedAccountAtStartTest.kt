/*
 * Checks that launching MainActivity clears a locally stored user once the backend reports that
 * user's account as closed.
 */
package com.ixdalio.zh

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.ixdalio.zh.setting.welcomeProtocolAgree
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.startBackend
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
            // Only the id and login name are stored locally, and backend record 10001 gets
            // closeAccount set to 1 before launch.
            UserRepository.updateProfile(app) { it.toBuilder().setUserId("10001").setUserLoginName("13800000000").build() }
        }
        backend.state().user("10001")["closeAccount"] = 1
        ActivityScenario.launch(MainActivity::class.java).use {
            // The id starts as ?, so a loadProfile that never calls back cannot pass as an empty
            // id, and the wait allows up to 30 seconds for the stored userId to be cleared.
            rule.waitUntil(30_000) { runBlocking { var id = "?"; UserRepository.loadProfile(app) { id = it.userId }; id.isEmpty() } }
        }
    }
}
