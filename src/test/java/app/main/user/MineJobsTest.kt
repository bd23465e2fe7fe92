/*
 * Drives the 我的 tab, settings, messages and news screens under Robolectric against a test backend
 * that each instance starts. Tests go through start, which stores consent and a home occupation
 * before launching MainActivity and opening a tab, then act on Compose nodes through the rule.
 * Icon buttons without text are found by position in clickIcon. Stored preferences and
 * repositories are read through first, which takes the first value a callback-style reader
 * delivers. Started activities come from the shadow application, and server effects are checked
 * through backend.state() and the API objects.
 */
package app.main.user

import android.app.Application
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.learning.LearningRecordRepository
import app.occupation.preferences.homeOccupation
import app.occupation.preferences.updateHomeOccupation
import app.push.PushSettings
import app.user.data.getUserToken
import cn.jpush.android.api.JPushInterface
import com.ixdalio.app.zhihu.R
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.user.ui.SignInActivity
import com.ixdalio.user.ui.UserProfileActivity
import com.ixdalio.zh.MainActivity
import com.ixdalio.zh.app.WebActivity
import com.ixdalio.zh.message.api.MessageApi
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.setting.welcomeProtocolAgree
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.startBackend
import testing.waitForText
import user.UserRepository
import user.isSignIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MineJobsTest {
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    /** Starts the program with the consent given and the home occupation 健康管理师 stored, and opens [tab]. */
    private fun start(tab: String? = "我的", block: (ActivityScenario<MainActivity>) -> Unit) {
        // Consent and occupation are written before launch, so the app opens straight to the main
        // screen with that occupation's content.
        runBlocking {
            app.welcomeProtocolAgree()
            app.updateHomeOccupation(OccupationCategoryModel("101", "健康管理师"))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The bottom tab label shows once the main screen is composed; a null tab leaves the
            // home tab open.
            rule.waitForText("我的")
            if (tab != null) rule.onNodeWithText(tab).performClick()
            block(it)
        }
    }

    /**
     * Runs the reader on the IO dispatcher and completes a deferred with the first value it gives.
     * The reader may keep collecting, and runBlocking waits for its children, so the job is
     * cancelled once a value has arrived.
     */
    private fun <T> first(read: suspend ((T) -> Unit) -> Unit): T = runBlocking {
        val value = CompletableDeferred<T>()
        val job = launch(Dispatchers.IO) { read { value.complete(it) } }
        value.await().also { job.cancel() }
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Waits up to 5 s for a dialog, clicks the given AlertDialog button, then lets Compose settle.
     */
    private fun dialogButton(which: Int) {
        rule.waitUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        rule.waitForIdle()
    }

    /** The clickable node without text that lies nearest to [where] (an icon button). */
    private fun clickIcon(where: (androidx.compose.ui.geometry.Rect) -> Float) {
        // by the node's id: the list may grow (the home content loading) between the look-up and the click
        val target = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().minBy { where(it.boundsInRoot) }.id
        rule.onNode(SemanticsMatcher("node $target") { it.id == target }).performClick()
    }

    /**
     * Scrolls before clicking, for nodes that may lie below the visible area.
     */
    private fun SemanticsNodeInteraction.tap() = performScrollTo().performClick()

    @Test
    fun mineTabHotlineAndHelp() {
        start {
            rule.waitForText("登录/注册")
            rule.onNodeWithText("登录/注册").performClick()
            // Sign-in starts only after a reply, so the looper is idled on each poll; peek leaves
            // the intent for started().
            rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(SignInActivity::class.java.name, started()!!.component!!.className)

            rule.onNodeWithText("客服热线").performClick()
            // The hotline asks in a dialog, and its positive button starts a dial intent with a
            // tel: URI.
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            val dial = started()!!
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:400-555-0100", dial.dataString)

            rule.onNodeWithText("帮助与反馈").performClick()
            // Help and feedback opens WebActivity with the item's text as its title.
            val web = started()!!
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals("帮助与反馈", web.getStringExtra("Title"))
        }
        // Now signed in, the same tab shows the user's name, which opens the profile instead of
        // sign-in.
        signIn()
        start {
            rule.waitForText("学员小李")
            rule.onNodeWithText("学员小李").performClick()
            rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(UserProfileActivity::class.java.name, started()!!.component!!.className)
        }
    }

    @Test
    fun settingsPushCacheAboutAndDeveloperSettings() {
        // A 4096-byte file, so the cache size is above zero before it is cleared.
        File(app.cacheDir, "cached.bin").writeBytes(ByteArray(4096))
        start {
            rule.onNodeWithText("设置").performClick()
            rule.waitForText("设置中心")
            // The push switch is the only toggleable node on the screen, and it starts off.
            val push = rule.onNode(isToggleable())
            push.assertIsOff().performClick().assertIsOn()
            // The stored push setting is read through first until it turns true; JPush must then
            // not be stopped.
            rule.waitUntil(5_000) { first<Boolean> { PushSettings.collectPushEnable(app, it) } }
            assertFalse(JPushInterface.isPushStopped(app))
            push.performClick().assertIsOff()
            rule.waitUntil(5_000) { !first<Boolean> { PushSettings.collectPushEnable(app, it) } }
            assertTrue(JPushInterface.isPushStopped(app))

            rule.onNodeWithText("清除应用缓存").performClick()
            dialogButton(DialogInterface.BUTTON_POSITIVE)
            // The cache size text drops to 0K, and the file is gone.
            rule.waitForText("0K")
            assertFalse(File(app.cacheDir, "cached.bin").exists())

            rule.onNodeWithText("关于我们").performClick()
            rule.waitForText("2.0.4 (59)")
            rule.onNodeWithText("《用户协议》").performClick()
            assertEquals("用户协议", started()!!.getStringExtra("Title"))
            rule.onNodeWithText("《隐私协议》").performClick()
            assertEquals("隐私协议", started()!!.getStringExtra("Title"))

            // Bounds of the version text, used to find the icon above it.
            val version = rule.onNodeWithText("2.0.4 (59)").fetchSemanticsNode().boundsInRoot
            // For nodes wholly above the version text, the selector gives the gap from the node's
            // bottom up to that text; all others get MAX_VALUE. So the nearest icon above the
            // version is clicked, three times.
            repeat(3) { clickIcon { r -> if (r.bottom <= version.top) version.top - r.bottom else Float.MAX_VALUE } }
            // Six taps on the intro text follow; after this sequence the developer settings screen
            // shows.
            repeat(6) { rule.onNodeWithText(app.getString(R.string.about_intro)).performClick() }
            rule.waitForText("开发者设置")
            rule.waitForText("健康管理师")
            rule.waitForText("true")
            // The second and third 重置 buttons are pressed; afterwards the consent flag reads false
            // and the occupation text is gone.
            rule.onAllNodesWithText("重置")[1].performClick()
            rule.onAllNodesWithText("重置")[2].performClick()
            rule.waitForText("false")
            rule.onNodeWithText("健康管理师").assertDoesNotExist()
            // Both values are also checked in storage: an empty occupation id and consent not
            // given.
            assertEquals("", first<OccupationCategoryModel> { app.homeOccupation(it) }.id)
            assertFalse(first<Boolean> { app.welcomeProtocolIsAgreed(it) })
        }
    }

    @Test
    fun signOutClearsUserSessionAndLearningRecords() {
        val user = signIn()
        // A learning record is stored before signing out, so its removal can be seen.
        runBlocking { LearningRecordRepository.insert(app, LearningCourseModel("P1", "项目", "C1", "课程", "S1", "小节")) }
        start {
            rule.waitForText("学员小李")
            rule.onNodeWithText("设置").performClick()
            rule.waitForText("退出登录")
            rule.onNodeWithText("退出登录").performClick()
            // The confirm string comes from a different R class than the one imported here.
            rule.onNodeWithText(app.getString(com.ixdalio.zh.R.string.confirm)).performClick()
            rule.waitForText("登录/注册")
            // The stored learning record reads empty once sign-out has cleared it.
            rule.waitUntil(5_000) {
                first<LearningCourseModel> { LearningRecordRepository.observeLearningCourse(app, it) }.projectId.isEmpty()
            }
            // The stored profile is signed out, and the user's token no longer has a user id.
            assertFalse(first<com.ixdalio.user.proto.UserProfile> { UserRepository.loadProfile(app, it) }.isSignIn)
            assertEquals("", runBlocking { app.getUserToken(user.id) }.userId)
        }
    }

    @Test
    fun messagesFromTheServerMarkedReadAndTheEmptyText() {
        signIn()
        start(tab = null) {
            rule.waitForText("健康管理师")
            // The node with the smallest r.top - r.right lies nearest the top-right corner: a node
            // at top 0, right 400 scores -400 and beats one at top 0, right 300. Here that node is
            // the messages icon.
            clickIcon { r -> r.top - r.right }
            rule.waitForText("系统消息")
            rule.waitForText("您本周还没有学习哦，快去学习吧～")
            rule.onNodeWithText("欢迎来到职业技能学习平台，祝您学习愉快！").assertExists()
            // Viewing the list marks every notice read on the server; the API is polled until
            // every read flag is "1".
            rule.waitUntil(5_000) {
                runBlocking { MessageApi.fetchAllNotices("13800000000") }.data.all { it.readFlag == "1" }
            }
        }
        // With the notices cleared, a second start shows the empty-list text.
        backend.state().clearNotices()
        start(tab = null) {
            rule.waitForText("健康管理师")
            clickIcon { r -> r.top - r.right }
            rule.waitForText("竟然一条消息都没有～")
        }
    }

    /**
     * Opens the full article list from the home page's more link, checks which titles it holds,
     * and opens one article's detail.
     */
    private fun openNewsPage() {
        rule.waitForText("热门文章")
        rule.onNodeWithText("更多").tap()
        rule.waitForText("全部文章")
        rule.waitForText("职业技能提升行动持续推进")
        rule.onNodeWithText("人工智能训练师成为热门新职业").assertDoesNotExist()
        rule.onNodeWithText("健康管理师职业技能等级认定工作启动").performClick()
        rule.waitForText("详情")
    }

    /**
     * The same top-right selector opens the share sheet. waitUntil retries until its title is
     * displayed, because assertIsDisplayed throws until then.
     */
    private fun openShareSheet() {
        clickIcon { r -> r.top - r.right }
        rule.waitUntil(5_000) { runCatching { rule.onNodeWithText("分享到").assertIsDisplayed() }.isSuccess }
    }

    @Test
    fun newsListOpensTheWebPageAndItsShareSheet() {
        signIn()
        start(tab = null) { scenario ->
            openNewsPage()
            var url: String? = null
            rule.waitUntil(5_000) {
                // The WebView is searched on the main thread through onActivity, and its last
                // loaded URL is read from the shadow.
                scenario.onActivity { url = shadowOf(findWebView(it.window.decorView)).lastLoadedUrl }
                url != null
            }
            // The article page is served by the test backend under its base URL.
            assertEquals(backend.baseUrl() + "files/page/news-N1.html", url)
            openShareSheet()
            rule.onNodeWithText("复制链接").assertIsDisplayed()
        }
    }

    @Test
    fun copyLinkAndWeChatShare() {
        signIn()
        start(tab = null) {
            openNewsPage()
            openShareSheet()
            rule.onNodeWithText("复制链接").performClick()
            rule.waitForIdle()
            // Copying shows a toast and puts the page URL into the clipboard as its first item.
            assertEquals("已复制", ShadowToast.getTextOfLatestToast())
            val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
            assertEquals(backend.baseUrl() + "files/page/news-N1.html", clip.getItemAt(0).text.toString())

            openShareSheet()
            rule.onNodeWithText("微信好友").performClick()
            rule.waitForIdle()
            // The WeChat share is expected to fail here and be logged with "sendReq failed".
            assertTrue(ShadowLog.getLogs().any { "sendReq failed" in it.msg })
        }
    }

    /**
     * Depth-first search for the first WebView. A leaf that is not one throws, runCatching turns
     * that into null for each child, and first throws NoSuchElementException when no child holds a
     * WebView.
     */
    private fun findWebView(view: android.view.View): WebView = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence()
            .mapNotNull { runCatching { findWebView(view.getChildAt(it)) }.getOrNull() }.first()
        else -> throw NoSuchElementException()
    }
}
