/*
 * Drives MainActivity under Robolectric at a fixed phone-sized screen, against a fake backend that
 * is started for each test instance and stopped after each test. The tests cover choosing an
 * occupation, storing it, switching it from the home toolbar, the home tab's content and the
 * bottom tabs. Each test first seeds state (consent, a stored occupation, a learning record or a
 * sign-in) and then launches the Activity through start, which closes the scenario when the block
 * returns. Screens are found only by their visible text through tap and waitForText, so changing
 * the app's wording breaks these tests.
 */
package app.occupation

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.learning.LearningRecordRepository
import app.occupation.preferences.homeOccupation
import app.occupation.preferences.updateHomeOccupation
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.user.ui.SignInActivity
import com.ixdalio.zh.MainActivity
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.setting.welcomeProtocolAgree
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.startBackend
import testing.waitForText

/** The occupation choice, the main screen's tabs and the home tab, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OccupationJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend and its own
     * backend state.
     */
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    private fun start(block: (ActivityScenario<MainActivity>) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use(block)

    /**
     * Collects the stored-occupation stream only until its first value. The watcher must be
     * cancelled, or runBlocking would keep waiting on the still-running child.
     */
    private fun stored(): OccupationCategoryModel = runBlocking {
        val first = CompletableDeferred<OccupationCategoryModel>()
        val watch = launch { app.homeOccupation { first.complete(it) } }
        first.await().also { watch.cancel() }
    }

    /**
     * Agrees to the welcome protocol and stores an occupation before launch, so the main screen
     * opens with that occupation.
     */
    private fun homeOccupation(id: String, name: String) = runBlocking {
        app.welcomeProtocolAgree()
        app.updateHomeOccupation(OccupationCategoryModel(id, name))
    }

    /**
     * Waits first because nodes can appear only after backend replies, and clicking a node that is
     * not there yet fails at once.
     */
    private fun tap(text: String) {
        rule.waitForText(text)
        rule.onNodeWithText(text).performClick()
    }

    /** Labels -> 健康服务 -> the first card (健康管理师) -> "我想了解这个" -> Main. */
    private fun chooseHealthManager() {
        tap("健康服务")
        rule.waitForText("健康管理师")
        tap("我想了解这个")
        rule.waitForText("首页")
        rule.waitForText("健康管理师")
    }

    @Test
    fun guestChoosesAnOccupationAndTheNextStartOpensMain() {
        runBlocking { app.welcomeProtocolAgree() }
        start {
            tap("游客体验")
            rule.waitForText("选择您感兴趣的领域")
            chooseHealthManager()
            // The choice is saved asynchronously, so the test polls until id 101 is stored before
            // the second launch relies on it.
            rule.waitUntil(5_000) { stored().id == "101" }
        }
        start {
            rule.waitForText("首页")
            rule.waitForText("健康管理师")
            rule.onNodeWithText("游客体验").assertDoesNotExist()
        }
    }

    @Test
    fun signedInChoiceBindsTheLabelOnTheServer() {
        signIn("13800000000")
        start { scenario ->
            tap("登录/注册")
            // nextStartedActivity also takes the Intent out of the queue. Only its class is
            // checked here, and the sign-in screen is never launched.
            assertEquals(SignInActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            // Back from the sign-in screen, signed in: the labels screen follows.
            scenario.moveToState(Lifecycle.State.STARTED)
            // Going to STARTED and then RESUMED replays the host coming back to the foreground
            // after sign-in, which is when the labels screen should follow.
            scenario.moveToState(Lifecycle.State.RESUMED)
            chooseHealthManager()
            rule.waitUntil(5_000) { "L201" in (backend.state().user("13800000000")["labelIds"] as? List<*>).orEmpty() }
        }
    }

    @Test
    fun emptyLabelShowsNoOccupationsAndAServerErrorRefreshes() {
        runBlocking { app.welcomeProtocolAgree() }
        start {
            tap("游客体验")
            rule.waitForText("健康服务")
            val labels = backend.state().labels()
            // Taking label L201 out under the backend's lock makes the next label request fail, so
            // the error text with code 1 appears. The label is put back before 刷新, so the refresh
            // shows recovery.
            val health = synchronized(backend.state()) { labels.first { it["labelId"] == "L201" }.also { labels.remove(it) } }
            tap("健康服务")
            rule.waitForText("标签不存在(1)")
            synchronized(backend.state()) { labels.add(health) }
            tap("刷新")
            rule.waitForText("健康管理师")
            rule.onNodeWithText("我想了解这个").assertExists()
            rule.onNodeWithContentDescription("返回").performClick()
            tap("现代服务")
            // 现代服务 exists but has no occupations, so the screen must show the empty state and its
            // 返回 button, not an error.
            rule.waitForText("暂无推荐职业")
            rule.onNodeWithText("返回").assertExists()
        }
    }

    @Test
    fun switchingOccupationFromTheHomeToolbarChangesTheHomeTab() {
        homeOccupation("101", "健康管理师")
        start {
            tap("健康管理师")
            rule.waitForText("切换职业")
            rule.waitForText("医疗健康")
            rule.onNodeWithText("养老护理员").assertExists()
            tap("信息技术")
            tap("人工智能训练师")
            rule.waitForText("首页")
            rule.waitForText("人工智能训练师")
            // 201 is the occupation picked in the switcher, and it must replace 101 in storage,
            // not only on screen.
            rule.waitUntil(5_000) { stored().id == "201" }
        }
    }

    @Test
    fun homeTabShowsCoursesNewsOutlookAndTheLastLearningRecord() {
        homeOccupation("101", "健康管理师")
        runBlocking {
            // A stored learning record for project P2001 is what the home tab's 上次学习 line must
            // show.
            LearningRecordRepository.insert(app, LearningCourseModel("P2001", "健康管理师入门研修班", "C1005", "健康管理师职业技能精讲", "S1", "第一节"))
        }
        start {
            rule.waitForText("精品课程")
            rule.onNodeWithText("健康管理基础").assertExists()
            rule.onNodeWithText("健康管理师职业技能等级认定工作启动").assertExists()
            rule.onNodeWithText("就业景气现状分析报告").assertExists()
            rule.waitForText("上次学习：健康管理师入门研修班")
        }
    }

    @Test
    fun theFourTabsSwitch() {
        homeOccupation("101", "健康管理师")
        start {
            rule.waitForText("健康管理师")
            tap("学习")
            rule.waitForText("推荐职业")
            tap("求职")
            rule.waitForText("找工作")
            tap("我的")
            rule.waitForText("我的订单")
            // back from the third tab in a row returns to the home tab
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("精品课程")
            tap("我的")
            rule.waitForText("我的订单")
            tap("首页")
            rule.waitForText("健康管理师")
        }
    }

    @Test
    fun aMenuCardWithoutAPageShowsTheComingSoonToast() {
        homeOccupation("202", "物联网安装调试员")
        start {
            tap("知识图谱")
            // Toasts are not Compose nodes, so the check polls Robolectric's latest toast. The
            // 职业前景 text must not appear either.
            rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "内容还在路上，请稍后查看" }
            rule.onNodeWithText("职业前景").assertDoesNotExist()
        }
    }
}
