/*
 * Runs the older View-based screens end to end under Robolectric against a fake backend: the
 * public course and project lists through joining and learning, the media settings, and the
 * welcome flow. Screens hand over by starting Activities, so each step taps in one scenario, takes
 * the fired Intent with started, and launches it in the next scenario. No media plays. playerEvent
 * reaches into the video view by reflection and feeds the page the callbacks a player core would
 * send. idle with a time advances the main looper's clock so that timed saves fire, and sectionOf
 * then reads the saved progress from the server.
 */
package com.ixdalio.course

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixdalio.app.zhihu.R
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.common.ui.CourseCommonInfoActivity
import com.ixdalio.course.common.ui.CourseCommonLearningActivity
import com.ixdalio.course.common.ui.CourseCommonListActivity
import com.ixdalio.course.pro.api.ProjectApi
import com.ixdalio.course.pro.ui.CourseProInfoActivity
import com.ixdalio.course.pro.ui.CourseProLearningActivity
import com.ixdalio.course.pro.ui.CourseProListActivity
import com.ixdalio.garsario.play.video.view.SuperVideoPlayer
import com.ixdalio.garsario.ui.MediaSettingsActivity
import com.ixdalio.payment.ui.OrderActivity
import com.ixdalio.zh.app.MainActivity
import com.ixdalio.zh.app.WelcomeActivity
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import kotlinx.coroutines.runBlocking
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
import player.TouchListener
import testing.sectionOf
import testing.signIn
import testing.startBackend
import testing.waitForText
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LegacyJobsTest {
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    /**
     * idleFor moves the paused main looper's clock forward by millis and runs everything that is
     * due; 0 runs only what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The Activity the last tap started, checked by class, to be launched as the system would. */
    private fun started(cls: Class<*>): Intent {
        val deadline = System.currentTimeMillis() + 10_000 // the main looper runs while other threads reply
        // Polls every 20 ms for up to 10 s without taking the Intent, then takes it. A wrong class
        // fails the assert, and after a timeout the null Intent fails the call.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        return shadowOf(app).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }
    }

    /** Taps the positive button of the "当前非Wi-Fi环境" dialog. */
    private fun continuePlaying() {
        // The dialog is shown through the main looper, so each poll idles it before checking.
        rule.waitUntil(5_000) { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** What the player core reports to the page (prepared 5, progress 4, completed 3): no real media plays here. */
    private fun playerEvent(activity: AppCompatActivity, what: Int, percent: Int = 0, extra: Int = 0, idle: Boolean = true) {
        val player = activity.findViewById<SuperVideoPlayer>(R.id.learningPlayer)
        // Reads the private fields core and listener by name, so renaming either one breaks these
        // tests with a NoSuchFieldException.
        val core = SuperVideoPlayer::class.java.getDeclaredField("core").apply { isAccessible = true }.get(player)!!
        val listener = core.javaClass.getDeclaredField("listener").apply { isAccessible = true }.get(core) as TouchListener
        // For example, (5, 0, 600) reports prepared and (4, 45, 600) reports a progress. The
        // page's listener handles them as it would real playback.
        listener.onPlayerEvent(what, percent, extra)
        // idle = false leaves posted work queued, so two events can reach the page back to back.
        if (idle) idle()
    }

    /** Joins through the order page a free course/project's "加入学习" starts; the server then lets the user study. */
    private fun joinFree(orderIntent: Intent, joined: suspend () -> Boolean) {
        // The order page joins by itself. The poll idles the looper and asks the server for up to
        // 15 s until joined() is true.
        ActivityScenario.launch<OrderActivity>(orderIntent).use { rule.waitUntil(15_000) { idle(); runBlocking { joined() } } }
    }

    @Test
    fun publicCourses_listDetailJoinAndLearnWithStudyRecord() {
        val user = signIn()
        ActivityScenario.launch(CourseCommonListActivity::class.java).use {
            rule.waitForText("健康管理基础")
            rule.onNodeWithText("健康管理基础").performClick()
        }
        val infoIntent = started(CourseCommonInfoActivity::class.java)
        ActivityScenario.launch<CourseCommonInfoActivity>(infoIntent).use {
            rule.waitForText("课程目录")
            rule.waitForText("加入学习")
            rule.onNodeWithText("加入学习").performClick()
            joinFree(started(OrderActivity::class.java)) { CourseRemoteApi.getCourseInfo(user.id, "C1001", "").data.isBuy }
        }
        // The info page is launched again from the same Intent so it loads again and shows 立即学习
        // after the join.
        val learningIntent = ActivityScenario.launch<CourseCommonInfoActivity>(infoIntent).use {
            rule.waitForText("立即学习")
            rule.onNodeWithText("立即学习").performClick()
            started(CourseCommonLearningActivity::class.java)
        }
        ActivityScenario.launch<CourseCommonLearningActivity>(learningIntent).use { scenario ->
            scenario.onActivity { activity ->
                rule.waitUntil(10_000) { idle(); activity.findViewById<android.widget.TextView>(R.id.learningStartText)?.text == "开始学习" }
                activity.findViewById<View>(R.id.learningStart)!!.performClick()
                continuePlaying()
                playerEvent(activity, 5, 0, 600)
                playerEvent(activity, 4, 45, 600)
                idle(30_000) // the study timer saves the progress every 30 s
            }
            // The study time and status are read from the server through sectionOf, not from the
            // page.
            rule.waitUntil(10_000) { idle(); sectionOf(user.id, "C1001", "S1").studyTime > 0.0 }
            assertEquals("学习中", sectionOf(user.id, "C1001", "S1").studyStatus)
            scenario.onActivity { activity ->
                playerEvent(activity, 4, 600, 600, idle = false) // no event of the stand-in's silent track in between
                // Full progress followed by completion must move playback to the next section, S2,
                // and mark S1 as 已学完 on the server.
                playerEvent(activity, 3)
                val vm = ViewModelProvider(activity)[learning.CourseCommonViewModel::class.java]
                assertEquals("S2", vm.playingSectionId)
            }
            rule.waitUntil(10_000) { idle(); sectionOf(user.id, "C1001", "S1").studyStatus == "已学完" }
        }
    }

    @Test
    fun boutiqueProjects_listDetailJoinAndLearnInOrder() {
        val user = signIn()
        ActivityScenario.launch(CourseProListActivity::class.java).use {
            rule.waitForText("人工智能训练师（初级）证书项目")
            rule.onNodeWithText("人工智能训练师（初级）证书项目").performClick()
        }
        val infoIntent = started(CourseProInfoActivity::class.java)
        ActivityScenario.launch<CourseProInfoActivity>(infoIntent).use {
            rule.waitForText("加入学习")
            rule.onNodeWithText("加入学习").performClick()
            joinFree(started(OrderActivity::class.java)) { ProjectApi.getProjectInfo(user.id, "P2004").data.isBuy }
        }
        val learningIntent = ActivityScenario.launch<CourseProInfoActivity>(infoIntent).use {
            rule.waitForText("立即学习")
            rule.onNodeWithText("立即学习").performClick()
            started(CourseProLearningActivity::class.java)
        }
        ActivityScenario.launch<CourseProLearningActivity>(learningIntent).use { scenario ->
            rule.waitForText("1.2 标注质量控制")
            // Tapping 1.2 before 1.1 must be refused with a toast. onFirst is used because the
            // title can appear in more than one node.
            rule.onAllNodesWithText("1.2 标注质量控制").onFirst().performClick()
            idle()
            assertEquals("不可跳节学习，请按顺序学习", ShadowToast.getTextOfLatestToast())
            rule.onAllNodesWithText("1.1 数据标注的类型").onFirst().performClick()
            continuePlaying()
            scenario.onActivity { activity ->
                playerEvent(activity, 5, 0, 540)
                playerEvent(activity, 4, 20, 540)
                idle(30_000)
            }
            // Study time on C1003's S6 rising above 0 shows the timed save ran after idle(30_000).
            rule.waitUntil(10_000) { idle(); sectionOf(user.id, "C1003", "S6").studyTime > 0.0 }
        }
    }

    @Test
    fun mediaSettings_playerTypeIsStored() {
        ActivityScenario.launch(MediaSettingsActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                idle()
                // The preferences sit in a GeneralPreferenceFragment, and the first one found is
                // used.
                val fragment = activity.supportFragmentManager.fragments
                    .filterIsInstance<MediaSettingsActivity.GeneralPreferenceFragment>().first()
                val pref = fragment.findPreference<androidx.preference.ListPreference>(activity.getString(R.string.pref_key_player_type))!!
                pref.performClick()
                idle()
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                // Item 1 of the list dialog must be stored as the value "1" and shown as the
                // summary 系统播放器.
                dialog.listView.performItemClick(null, 1, 1)
                idle()
                assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getString(R.string.pref_key_player_type), null))
                assertEquals("系统播放器", pref.summary)
            }
        }
    }

    @Test
    fun olderWelcome_consentThenMainScreen() {
        ActivityScenario.launch(WelcomeActivity::class.java).use {
            // Advances 2 s of looper time before polling for the consent dialog.
            idle(2_000)
            // The consent read replies on another thread; until then the dialog's Compose view isn't there.
            rule.waitUntil(10_000) { idle(); runCatching { rule.onAllNodesWithText("不同意").fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }
            rule.onNodeWithText("同意").performClick()
            val main = started(MainActivity::class.java)
            // Tapping 同意 must leave the agreement stored by the time the main screen's Intent is
            // fired.
            assertTrue(runBlocking { var agreed = false; app.welcomeProtocolIsAgreed { agreed = it }; agreed })
            ActivityScenario.launch<MainActivity>(main).use { scenario ->
                rule.waitForText("健康管理基础")
                // the tab bar and the first list's rows are inside the window, and a row opens from a tap
                scenario.onActivity { assertTrue(it.findViewById<View>(R.id.firstTab)!!.getGlobalVisibleRect(Rect())) }
                rule.onAllNodesWithText("健康管理基础").onFirst().assertIsDisplayed().performClick()
                // Only the Intent's class is checked; the course page is not launched.
                started(CourseCommonInfoActivity::class.java)
                scenario.onActivity { it.findViewById<View>(R.id.secondTab)!!.performClick() }
                rule.waitForText("人工智能训练师（初级）证书项目")
                rule.onAllNodesWithText("人工智能训练师（初级）证书项目").onFirst().assertIsDisplayed()
                scenario.onActivity { it.findViewById<View>(R.id.thirdTab)!!.performClick() }
                idle()
                scenario.onActivity { activity ->
                    val views = ArrayList<View>()
                    activity.window.decorView.findViewsWithText(views, activity.getString(R.string.pref_title_player_type), View.FIND_VIEWS_WITH_TEXT)
                    // The third tab must show the player-type preference title inside the window.
                    assertTrue(views.any { it.getGlobalVisibleRect(Rect()) })
                }
            }
        }
    }
}
