package testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import backend.BackendServer

/**
 * Starts the app's server stand-in on a free localhost port and points the app's base URL setting at it.
 */
fun startBackend(): BackendServer = BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }

/**
 * Lets the app run (main looper, network threads) until a node showing [text] is there.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
