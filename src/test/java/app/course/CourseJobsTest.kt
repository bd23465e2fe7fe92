/*
 * Drives the course screens end to end under Robolectric, against a test backend that each
 * instance starts and that is stopped after each test. Most tests go through home, which signs in
 * a phone, stores a home occupation and launches MainActivity; they then tap by visible text
 * through the Compose rule. Started activities are read from the shadow application instead of
 * being launched. Playback time is moved on by advancing the main looper's clock in waitClock.
 * Server-side effects are checked through backend.state(), such as granted courses and the study
 * reports it records.
 */
package app.course

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.learning.insert
import app.learning.observeAll
import app.occupation.preferences.updateHomeOccupation
import app.player.PlayerProvider
import com.ixdalio.app.zhihu.R
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.course.common.api.StudyRecordApi
import com.ixdalio.payment.api.BizInfoModel
import com.ixdalio.payment.ui.OrderActivity
import com.ixdalio.zh.MainActivity
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.sectionOf
import testing.signIn
import testing.startBackend
import testing.waitForText
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CourseJobsTest {
    /**
     * Each test instance gets its own backend, and stopBackend releases it after every test.
     */
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    /** The main screen's home tab for a signed-in [phone] whose home occupation is [occupation]. */
    private fun home(phone: String = "13800000000", occupation: String = "101", block: () -> Unit) {
        // Order matters: the sign-in and the stored occupation must exist before MainActivity
        // launches, so the home tab loads for that user and occupation.
        signIn(phone)
        // runBlocking waits for the preference write, so the launch below reads the new
        // occupation.
        runBlocking { app.updateHomeOccupation(OccupationCategoryModel(occupation, "")) }
        // use closes the scenario when block returns, so every test body runs while the main
        // screen is alive.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity = it }
            block()
        }
    }

    /**
     * Waits up to 60 s for the text, then clicks the first node that carries it.
     */
    private fun tap(text: String) {
        rule.waitForText(text, timeoutMillis = 60_000)
        val node = rule.onAllNodesWithText(text).onFirst()
        // performScrollTo throws an AssertionError when the node has no scrollable ancestor; that
        // case is ignored and the click goes ahead without scrolling.
        try {
            node.performScrollTo()
        } catch (notInScroll: AssertionError) {
        }
        node.performClick()
    }

    /**
     * Set by home once MainActivity is running; the online detail test uses it to press back.
     */
    private var activity: MainActivity? = null

    /**
     * Takes and removes the next intent recorded by the shadow application, or null when none was
     * started.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun occupationCourseListGroupsByCategoryAndOpensTheFittingDetail() = home {
        tap("查看全部")
        rule.waitForText("全部课程")
        // four categories: a tab each, the expand panel only past six
        listOf("基础课程", "进阶课程", "研修项目", "证书项目", "线下培训").forEach { rule.waitForText(it) }
        rule.onAllNodesWithContentDescription("展开全部分类").assertCountEquals(0)
        // The course title opens its detail, which is checked through the catalogue tab, the hours
        // text and the join button.
        tap("健康管理基础")
        rule.waitForText("课程目录")
        rule.waitForText("学时", substring = true)
        rule.onNodeWithText("加入学习").assertExists()
        rule.onAllNodesWithText("健康管理基础").onFirst().assertExists()
    }

    @Test
    fun onlineCourseDetailJoinsAFreeCourseAndGuardsSections() = home {
        tap("健康管理基础")
        rule.waitForText("加入学习")
        tap("课程目录")
        tap("1.1 什么是健康管理")
        // Tapping a section before joining only shows this toast; no screen opens.
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "加入后才能学习哦" }
        tap("加入学习")
        // Idles the main looper on each poll so the join request's reply can start the order
        // screen; peek leaves the intent in place for nextStarted.
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
        val order = nextStarted()!!
        assertEquals(OrderActivity::class.java.name, order.component?.className)
        // The image is read from the same extra, so only the id, the title, the zero price and the
        // flag are really compared.
        assertEquals(BizInfoModel("C1001", "健康管理基础", order.getParcelableExtra<BizInfoModel>("Info")!!.courseImage, 0.0, true),
            order.getParcelableExtra<BizInfoModel>("Info"))
        // the free order joins the course on the server; the detail then offers learning
        backend.state().grant("13800000000", "C1001")
        // Going back and reopening the title reloads the detail, which now offers 立即学习 because the
        // server counts the course as joined.
        activity!!.onBackPressedDispatcher.onBackPressed()
        tap("健康管理基础")
        rule.waitForText("立即学习")
    }

    @Test
    fun offlineCourseDetailCallsForEnrolmentAndTeacherDetail() = home {
        tap("查看全部")
        tap("线下培训")
        tap("健康管理师线下实操班")
        tap("电话报名")
        // Enrolment asks in an AlertDialog; its positive button starts a dial intent, which is
        // recorded after idling.
        rule.waitUntil(5_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dial = nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        tap("陈晓")
        rule.waitForText("师资介绍")
        rule.waitForText("高级护师，养老护理培训讲师")
    }

    @Test
    fun joinedCertificateProjectShowsCoursesProgressLastRecordAndExamTab() {
        // The local learning record is inserted before the main screen starts, so the project page
        // can show it as the last record.
        runBlocking { app.insert(LearningCourseModel("P2002", "", "C1005", "健康管理师职业技能精讲", "S9", "")) }
        home(phone = "13900000000") {
            tap("查看全部")
            tap("证书项目")
            tap("健康管理师（三级）证书项目")
            tap("立即学习")
            rule.waitForText("待办")
            rule.waitForText("已学0%")
            // The course title appears twice: once in the course list and once in the last-record
            // line.
            rule.onAllNodesWithText("健康管理师职业技能精讲").assertCountEquals(2)
            rule.onNodeWithText("上次学习：", substring = true).assertExists()
            tap("待办")
            rule.waitForText("项目考试")
        }
    }

    @Test
    fun learningASectionResumesTheStoredPositionAndReportsStudy() {
        // signIn returns the user whose id and phone key the server calls below.
        val user = signIn()
        backend.state().grant(user.phone, "C1001")
        // Stores a position of 120 s for S1, which playback should resume from.
        runBlocking { StudyRecordApi.saveProgress(user.id, "C1001", "S1", 120) }
        // Cleared so that only reports from this session are counted.
        backend.state().studyReports.clear()
        var intent: Intent? = null
        // The wrapper captures the intent that start builds instead of launching it, so the
        // scenario can launch it under test control.
        CourseLearningActivity.start(object : ContextWrapper(app) {
            override fun startActivity(started: Intent) { intent = started }
        }, "C1001")
        ActivityScenario.launch<CourseLearningActivity>(intent!!).use { scenario ->
            rule.waitForText("1.1 什么是健康管理")
            scenario.onActivity { it.findViewById<View>(R.id.backButton)!!.performClick() }
            // a mobile network: the learning screen asks first
            val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling runs the dialog's click, so playback is set up before the player is read.
            shadowOf(Looper.getMainLooper()).idle()
            val player = PlayerProvider.getPlayer(app)
            assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("files/video/S1.mp4"))
            // currentPosition is in milliseconds: 120 000 divided by 1000 gives the stored 120 s.
            assertEquals(120L, player.currentPosition / 1000)
            val reports = backend.state().studyReports
            waitClock { "start ${user.id} C1001 S1" in reports }
            // 30 s of play past the stored 120 s saves the progress
            waitClock { reports.any { it.startsWith("progress ${user.id} C1001 S1 15") } }
            // the seek bar dragged near the end: played to its end, the section is finished on the server
            player.seekTo(580_000)
            // The end report, counted before and after the lifecycle change.
            val end = "end ${user.id} C1001 S1"
            waitClock { end in reports && sectionOf(user.id, "C1001", "S1").studyStatus == "已学完" }
            val ends = reports.count { it == end }
            // Moving the activity back to STARTED must send one more end report, so the count has
            // to grow past the earlier one.
            scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
            waitClock { reports.count { it == end } > ends }
        }
        // the learning record kept on the device
        var record = LearningCourseModel()
        // The timeout limits the collection to 2 s; record keeps the last value passed to the
        // callback.
        runBlocking { withTimeoutOrNull(2_000) { app.observeAll { record = it } } }
        assertEquals(LearningCourseModel("", "", "C1001", "健康管理基础", "S1", "1.1 什么是健康管理"), record)
    }

    /**
     * Polls condition up to 120 times. Each miss advances the main looper by 1 s of virtual time
     * and sleeps 20 ms of real time for other threads, so playback gets up to 120 virtual seconds.
     * On failure the message lists every report the server saw.
     */
    private fun waitClock(condition: () -> Boolean) {
        repeat(120) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        throw AssertionError("not reached; server saw ${backend.state().studyReports}")
    }
}
