package learning

import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.occupation.preferences.updateHomeOccupation
import app.popup.markJobPopupShown
import app.popup.readJobPopupFlag
import com.ixdalio.course.common.api.StudyRecordApi
import com.ixdalio.zh.MainActivity
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.signIn
import testing.startBackend
import testing.waitForText
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LearningJobsTest {
    /**
     * Built with the instance, and JUnit makes a new instance for every test method, so each test
     * gets its own server and wiped app storage; stopBackend ends it afterwards.
     */
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000, used negated to date records in the
     * past.
     */
    private val day = 24 * 3600_000L

    /**
     * The empty rule launches nothing itself; start opens MainActivity through ActivityScenario,
     * and the rule works on that activity's Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    /** Signs 13800000000 in with a home occupation and the free course C1001 joined. */
    private fun signedIn(popupShown: Boolean = true) = signIn().also {
        // Blocks until the occupation and, unless popupShown is false, the popup mark are written,
        // so they are in place before start; the promo test passes false.
        runBlocking {
            app.updateHomeOccupation(OccupationCategoryModel("101", "健康管理师"))
            if (popupShown) markJobPopupShown(app)
        }
        backend.state().grant(it.id, "C1001")
    }

    /** Saves study progress of C1001's section [section] at [seconds], [shift] ms away from now, over the app's own API. */
    private fun study(section: String, seconds: Int, shift: Long = 0) = runBlocking {
        // The shift covers only this one save and goes back to 0 at once, so later calls use the
        // present time; -7 * day files the progress in the previous week.
        backend.state().timeShiftMillis = shift
        StudyRecordApi.saveProgress("10001", "C1001", section, seconds)
        backend.state().timeShiftMillis = 0
    }

    /**
     * use closes the scenario when block ends, even when an assertion throws, so a second start in
     * one test gets a fresh activity.
     */
    private fun start(block: (ActivityScenario<MainActivity>) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use(block)

    private fun openTab(name: String) {
        // Requiring a click action skips plain text with the same words; the wait polls up to 30
        // s, and onNode fails if two clickable nodes carry the label.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(name) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(name) and hasClickAction()).performClick()
    }

    private fun webUrl(scenario: ActivityScenario<MainActivity>): String? {
        var url: String? = null
        // onActivity runs the search on the main thread; the result stays null until a WebView
        // exists and Robolectric has recorded a loaded URL, which callers poll for.
        scenario.onActivity { url = findWebView(it.window.decorView)?.let { web -> shadowOf(web).lastLoadedUrl } }
        return url
    }

    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Moves to the Monday of the same Monday-to-Sunday week: a Wednesday goes back two days, a
     * Sunday six, and a Monday stays.
     */
    private fun monday(date: LocalDate = LocalDate.now()) = date.with(DayOfWeek.MONDAY)

    @Test
    fun learningTabShowsStudyRecordAndLatestReport() {
        signedIn()
        runBlocking {
            // a three-hour session yesterday, then 15 minutes of progress today
            backend.state().timeShiftMillis = -day - 3 * 3600_000L
            StudyRecordApi.startStudy("10001", "C1001", "S1")
            backend.state().timeShiftMillis = -day
            StudyRecordApi.endStudy("10001", "C1001", "S1")
            backend.state().timeShiftMillis = 0
        }
        study("S2", 900)
        start {
            openTab("学习")
            // The number node must have a sibling showing its label, so a "2" or "3" elsewhere on
            // screen does not pass.
            fun value(v: String, label: String) = hasText(v) and hasAnySibling(hasText(label))
            rule.waitUntil(30_000) { rule.onAllNodes(value("15", "今日学习时长（分钟）")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(value("2", "学习天数")).assertExists()
            rule.onNode(value("3", "总学时（小时）")).assertExists()
            // LocalDate prints yyyy-MM-dd, so the card reads as this Monday and the Sunday six
            // days later, joined by "-".
            rule.waitForText("${monday()}-${monday().plusDays(6)}")
            rule.onNodeWithText("学习周报").assertExists()
        }
    }

    @Test
    fun weeklyReportDetailAndHistory() {
        signedIn()
        // Seven days back always falls in the previous week, so last week's report holds only
        // these 5 minutes.
        study("S1", 300, -7 * day) // 5 minutes a week ago
        study("S2", 600) // 10 minutes today: more than the best week before
        val week = monday()
        val lastWeek = monday(LocalDate.now().minusDays(7))
        start {
            openTab("学习")
            rule.waitForText("${week}-${week.plusDays(6)}")
            rule.onNodeWithText("${week}-${week.plusDays(6)}").performClick()
            // The detail header shows the Monday in full but only the Sunday's last five
            // characters, its MM-dd.
            rule.waitForText("$week ～ ${week.plusDays(6).toString().takeLast(5)}")
            rule.onNodeWithText("超越自我").assertExists()
            rule.onNodeWithText("${LocalDate.now()}日你最努力，学习了10分钟").assertExists()
            // Only S2 was studied this week: 600 seconds, 10 minutes, one section.
            rule.onNodeWithText("共学习10分钟，1个小节").assertExists()
            rule.onNodeWithText("历史周报").performClick()
            rule.waitForText("${lastWeek}-${lastWeek.plusDays(6)}")
            rule.onNodeWithText("${week}-${week.plusDays(6)}").assertExists()
            rule.onNodeWithText("${lastWeek}-${lastWeek.plusDays(6)}").performClick()
            rule.waitForText("$lastWeek ～ ${lastWeek.plusDays(6).toString().takeLast(5)}")
            rule.onNodeWithText("坚持不懈").assertExists()
        }
    }

    @Test
    fun employmentTabListsRefreshesAndOpensAJob() {
        signedIn()
        start { scenario ->
            openTab("求职")
            rule.waitForText("深圳康安健康管理有限公司")
            rule.onNodeWithText("6k-9k").assertExists()
            // Copies the first job's map so the existing row stays as it is, sets id 7009 and new
            // names, and puts the copy first in the server's list.
            backend.state().jobs().add(0, HashMap(backend.state().jobs()[0]).apply {
                put("id", 7009); put("positionName", "康复理疗师"); put("companyName", "广州康复医院")
            })
            // Swiping down on the first scrollable node refreshes the list; the new company
            // appearing proves it was fetched again.
            rule.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }
            rule.waitForText("广州康复医院")
            rule.onNodeWithText("广州康复医院").performClick()
            rule.waitUntil(10_000) { webUrl(scenario) != null }
            assertEquals("subpages/job-detail/index?id=7009", webUrl(scenario))
        }
    }

    @Test
    fun resumeOpensWithTokenAndPromoShowsOnce() {
        val user = signedIn(popupShown = false)
        start { scenario ->
            openTab("求职")
            rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("查看我的职场竞争力").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("查看我的职场竞争力").onFirst().performClick()
            rule.waitUntil(10_000) { webUrl(scenario) != null }
            assertEquals("subpages/resume/index?token=${user.tokenValue}", webUrl(scenario))
        }
        runBlocking { readJobPopupFlag(app) { assertFalse(it) } }
        start { scenario ->
            openTab("求职")
            rule.waitForText("深圳康安健康管理有限公司")
            // On the second launch no node carries the promo description, yet the plain entry
            // still opens the same resume page.
            assertEquals(0, rule.onAllNodesWithContentDescription("查看我的职场竞争力").fetchSemanticsNodes().size)
            rule.onNodeWithText("查看我的").performClick()
            rule.waitUntil(10_000) { webUrl(scenario) != null }
            assertEquals("subpages/resume/index?token=${user.tokenValue}", webUrl(scenario))
        }
    }

    @Test
    fun qrCodeSavesTheImageAndOpensWeChat() {
        signedIn()
        start {
            openTab("求职")
            rule.waitForText("我需要帮助")
            rule.onNodeWithText("我需要帮助").performClick()
            rule.waitForText("添加职小二，获得更专业的求职指导")
            rule.onNodeWithText("保存图片并打开微信").performClick()
            val resolver = shadowOf(app.contentResolver)
            rule.waitUntil(10_000) {
                resolver.insertStatements.any { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) == "qr_code.png" }
            }
            val started: Intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("weixin://", started.dataString)
            // without WeChat the screen stays
            shadowOf(app).checkActivities(true)
            rule.onNodeWithText("保存图片并打开微信").performClick()
            rule.onNodeWithText("添加职小二，获得更专业的求职指导").assertExists()
        }
    }
}
