/*
 * Runs the app by hand from the test tree: it starts BackendServer and points the app at it
 * through the app.baseUrl system property, set before MainActivity launches. It then waits for the
 * consent screen's 同意 and reports what that screen shows. NATIVE graphics mode makes the decor
 * view draw real pixels for the saved screenshot.
 */
package com.ixdalio.zh

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import backend.BackendServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.waitForText
import java.io.File

/**
 * Starts the program on this machine: the server stand-in on localhost (port -Dbackend.port, else a free one) and the
 * launcher activity under Robolectric, its host here, pointed at it. Prints what the first screen shows and writes a
 * screenshot to target/screenshots/start.png. Not part of the test suite (README names the command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        // Falls back to port 0 when backend.port is unset, which lets the server bind any free
        // port.
        val backend = BackendServer.start(Integer.getInteger("backend.port", 0))
        System.setProperty("app.baseUrl", backend.baseUrl())
        println("server stand-in: ${backend.baseUrl()}")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("同意")
        // Walks every root breadth-first: generateSequence yields one level of nodes at a time and
        // stops when a level has no children, because ifEmpty then gives null; each node's Text
        // values are then listed in that order.
        val texts = rule.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
        }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        println("first screen shows:")
        texts.forEach { println("  $it") }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // mkdirs creates target/screenshots under the working directory when it is missing.
            val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
        backend.stop()
    }
}
