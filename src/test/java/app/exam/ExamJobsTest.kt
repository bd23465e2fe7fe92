/*
 * Drives the exam screens end to end under Robolectric against a local backend that each test
 * instance starts and stopBackend stops. The list screen is Compose and is checked through the
 * compose rule, while the exercise, answer card and result screens are Views found by id and
 * walked with allViews. Tests set up server state through ExamService calls inside runBlocking or
 * through backend.state(), then launch an activity with the same extras its start method would
 * put. Replies arrive on other threads, so waits go through waitFor, which advances the main
 * looper in small steps and polls a lambda until it yields a non-null, non-false value. Dialogs
 * are read back from ShadowDialog and started activities from the application's shadow queue.
 */
package app.exam

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToIndex
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.exam.list.AnswerCardDialogFragment
import com.ixdalio.app.zhihu.R
import com.ixdalio.exam.api.ExamService
import com.ixdalio.exam.ui.ExamExerciseActivity
import com.ixdalio.exam.ui.ExamListActivity
import com.ixdalio.exam.ui.ExamResultActivity
import com.ixdalio.exam.ui.widget.TimerTextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.startBackend
import testing.waitForText
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ExamJobsTest {
    /**
     * Started anew for each test, because JUnit 4 creates a fresh instance per test method;
     * stopBackend ends it after each one.
     */
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Empty rule: the tests launch their own activities through ActivityScenario, and the rule
     * only finds and waits on the Compose nodes those activities show.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun examListShowsTimeDurationAttemptsPassMarkAndResultRows() {
        val user = signIn("13900000000")
        runBlocking { // one failed attempt (nothing answered) on 结业考试
            // With nothing answered the attempt scores 0 and fails, which produces the result row
            // and the retry label checked below.
            val paper = ExamService.enterExam(user.id, "095002", "E3001").paperInfo
            ExamService.submitPaper(user.id, "095002", paper.recordId, emptyList())
        }
        // The first exam row must show its time window, duration, attempt count and pass mark,
        // plus the failed attempt's result row from the setup above.
        examList("P2002").use {
            rule.waitForText("健康管理师（三级）结业考试")
            listOf("2020-01-01 00:00:00至2099-12-31 23:59:59", "30分钟", "2次", "60分", "0分，未通过！", "再考一次")
                .forEach { rule.onNodeWithText(it).assertExists() }
            // The list is lazy, so the second exam row is only composed after the first scrollable
            // node is scrolled to index 1.
            rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(1)
            rule.waitForText("健康管理师（三级）2020年补考")
            rule.waitForText("考试已过期啦~")
            rule.onNodeWithText("1次").assertExists()
        }
        // A second project whose rows cover the not-yet-open message and a different attempts
        // label.
        examList("P2004").use {
            rule.waitForText("人工智能训练师（初级）结业考试")
            rule.onNodeWithText("去考试").assertExists()
            rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(1)
            rule.waitForText("还未到考试时间，请耐心等待~")
            rule.onNodeWithText("不限").assertExists()
        }
    }

    @Test
    fun startingALimitedExamAsksFirstThenOpensTheExam() {
        signIn("13900000000")
        examList("P2002").use {
            rule.waitForText("去考试")
            rule.onNodeWithText("去考试").performClick()
            // Starting a limited exam first shows the attempt warning; nothing starts until the
            // positive button is pressed.
            waitFor("attempt warning") { alertMessage() == "将减少一次考试次数，确定去考试吗？" }
            clickAlert(DialogInterface.BUTTON_POSITIVE)
            // nextStartedActivity removes the intent from the shadow's queue, so each started
            // activity can be read only once.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(ExamExerciseActivity::class.java.name, started.component!!.className)
            assertEquals("E3001", started.getStringExtra("examId"))
            // 3 is the same ExamTimes value that the exercise helper passes by default.
            assertEquals(3, started.getIntExtra("ExamTimes", 0))
        }
    }

    @Test
    fun singleAndJudgmentAdvanceMultipleJoinsCodesAndLeavingSavesOnTheServer() {
        val user = signIn("13900000000")
        exercise().use { scenario ->
            val activity = activityOf(scenario)
            val pager = activity.findViewById<ViewPager2>(R.id.pager)!!
            choose(activity, "健康危险因素干预") // single choice B
            // A single or judgment choice moves the pager on by itself after a delay, so 1000 ms
            // of looper time passes before the page index is read.
            idleFor(1000)
            assertEquals(1, pager.currentItem)
            choose(activity, "140") // single choice C
            idleFor(1000)
            assertEquals(2, pager.currentItem)
            // A multiple choice does not advance: both taps stay on page 2, and the saved answer
            // joins the codes as A,D even though D was tapped first.
            choose(activity, "高盐饮食") // multiple choice D, then A
            choose(activity, "吸烟")
            idleFor(1000)
            assertEquals(2, pager.currentItem)
            // Leaving only opens the exit dialog; the answers are then found on the server while
            // that dialog is still showing, without the exit being confirmed.
            activity.findViewById<View>(R.id.viewBack)!!.performClick()
            waitFor("exit dialog") { alertMessage() == "还没有交卷，确定要退出考试吗？" }
            // Polls the server by entering the exam again until Q3 carries an answer; takeIf gives
            // null until then, which waitFor treats as not ready. Unanswered questions come back
            // as empty strings, as the expected map shows.
            val saved = waitFor("answers saved") {
                runBlocking { ExamService.enterExam(user.id, "095002", "E3001") }.paperInfo.questionTypeSummaries
                    .flatMap { it.questions }.associate { it.id to it.userAnswer }.takeIf { it["Q3"] != "" }
            }
            assertEquals(mapOf("Q1" to "B", "Q2" to "C", "Q3" to "A,D", "Q4" to "", "Q5" to ""), saved)
        }
    }

    @Test
    fun answerCardCountsJumpsToAQuestionAndSubmitWithUnansweredAsksFirst() {
        signIn("13900000000")
        exercise().use { scenario ->
            val activity = activityOf(scenario)
            choose(activity, "健康危险因素干预")
            idleFor(1000)
            // After one answer the card reports 1 answered and 4 unanswered, five questions in
            // all, matching Q1 to Q5.
            val card = openAnswerCard(activity)
            assertEquals("1", card.requireView().findViewById<TextView>(R.id.answeredCount)!!.text.toString())
            assertEquals("4", card.requireView().findViewById<TextView>(R.id.unansweredCount)!!.text.toString())
            // Taps the parent of the number cell showing 4; the card's numbers start at 1 while
            // the pager counts from 0, so the pager lands on index 3.
            card.requireView().findViewById<View>(R.id.questionList)!!.allViews().first { it is TextView && it.text.toString() == "4" }.let { it.parent as View }.performClick()
            idle()
            assertEquals(3, activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
            // Submitting with questions left opens a confirmation dialog instead of submitting at
            // once.
            openAnswerCard(activity).requireView().findViewById<View>(R.id.submitButton)!!.performClick()
            waitFor("submit dialog") { alertMessage() == "尚有未答完的试题，确定要交卷吗？" }
        }
    }

    @Test
    fun timeRunningOutSavesSubmitsAndShowsTheToast() {
        signIn("13900000000")
        // Shortens the exam's duration on the backend before the paper is fetched, so the timer
        // built from that paper is short.
        backend.state().examDuration("E3001", 1)
        exercise().use { scenario ->
            val activity = activityOf(scenario)
            choose(activity, "健康危险因素干预")
            // Advances the main looper 62 seconds at once, which runs the timer through its end;
            // the automatic submit then shows the toast and starts the result screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62))
            assertEquals("考试时间结束，自动交卷", ShadowToast.getTextOfLatestToast())
            val result = waitFor("result screen") { shadowOf(app).nextStartedActivity }
            assertEquals(ExamResultActivity::class.java.name, result.component!!.className)
            // The score reaches the result screen as the Score extra of its intent.
            assertEquals("20分", result.getStringExtra("Score"))
        }
    }

    @Test
    fun settingTheTimerAgainKeepsOneTickASecond() {
        // A bare Activity hosts the timer view, so the timer is tested without any exam screen.
        Robolectric.buildActivity(Activity::class.java).setup().use { controller ->
            val timer = TimerTextView(controller.get()).also { controller.get().setContentView(it) }
            // Setting the duration twice must not leave two tickers running; after one second of
            // looper time the text is pinned at 00:08.
            timer.setTimerDuration(10)
            timer.setTimerDuration(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("00:08", timer.text.toString())
        }
    }

    @Test
    fun failedResultShowsTheServerScoreAndOffersARetry() {
        signIn("13900000000")
        // The result screen's intent is taken from the exercise run and then launched by hand,
        // since Robolectric only records started activities.
        val resultIntent = exercise().use { scenario ->
            val activity = activityOf(scenario)
            choose(activity, "健康危险因素干预")
            idleFor(1000)
            openAnswerCard(activity).requireView().findViewById<View>(R.id.submitButton)!!.performClick()
            waitFor("submit dialog") { alertMessage() == "尚有未答完的试题，确定要交卷吗？" }
            clickAlert(DialogInterface.BUTTON_POSITIVE)
            waitFor("result screen") { shadowOf(app).nextStartedActivity }
        }
        ActivityScenario.launch<ExamResultActivity>(resultIntent).use { scenario ->
            val activity = activityOf(scenario)
            assertEquals("20分", activity.findViewById<TextView>(R.id.scoreText)!!.text.toString())
            assertEquals("很遗憾，考核未通过", activity.findViewById<TextView>(R.id.resultText)!!.text.toString())
            val retry = activity.findViewById<View>(R.id.retryButton)!!
            // The retry button becomes visible only later, so the test waits for it instead of
            // checking at once.
            waitFor("retry button") { retry.visibility == View.VISIBLE }
            retry.performClick()
            waitFor("attempt warning") { alertMessage() == "将减少一次考试次数，确定去考试吗？" }
            clickAlert(DialogInterface.BUTTON_POSITIVE)
            val started = shadowOf(app).nextStartedActivity
            assertEquals(ExamExerciseActivity::class.java.name, started.component!!.className)
            assertEquals("E3001", started.getStringExtra("examId"))
        }
    }

    @Test
    fun anAttemptInProgressOffersContinueOrRestartAndRestartSubmitsIt() {
        val user = signIn("13900000000")
        // An entered but unsubmitted attempt leaves an open record, which makes the list ask
        // whether to continue.
        val open = runBlocking { ExamService.enterExam(user.id, "095002", "E3001") }.paperInfo.recordId
        examList("P2002").use {
            rule.waitForText("去考试")
            rule.onNodeWithText("去考试").performClick()
            waitFor("continue or restart") { alertMessage() == "考试进行中，是否继续" }
            assertEquals("继续考试", latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            clickAlert(DialogInterface.BUTTON_NEGATIVE) // 重新考试
            waitFor("attempt warning") { alertMessage() == "将减少一次考试次数，确定去考试吗？" }
            // Restart must submit the open attempt rather than drop it: the list's first exam
            // holds exactly that record id and no new one.
            val records = runBlocking { ExamService.getExamList(user.id, "P2002", "095002", 1) }.data.dataList.first().examRecords
            assertEquals(listOf(open), records.map { it.id })
        }
    }

    @Test
    fun noAttemptsLeftOnTheServerShowsTheMessage() {
        val user = signIn("13900000000")
        // Gives the signed-in login access to project P2004, whose exam E3002 is used below.
        backend.state().grant("13900000000", "P2004")
        examList("P2004").use {
            // The list has loaded while the attempt was still free; the attempt is then used up
            // directly on the server, so the tap meets a server-side refusal.
            rule.waitForText("去考试")
            runBlocking { // the only attempt is used elsewhere meanwhile
                val paper = ExamService.enterExam(user.id, "095002", "E3002").paperInfo
                ExamService.submitPaper(user.id, "095002", paper.recordId, emptyList())
            }
            rule.onNodeWithText("去考试").performClick()
            waitFor("no attempts") { alertMessage() == "考试次数不足" }
        }
    }

    // ---- helpers ----

    /** Opens the list with the extras ExamListActivity.start puts (the learning list's exam card calls it). */
    private fun examList(projectId: String): ActivityScenario<ExamListActivity> = ActivityScenario.launch(
        Intent(app, ExamListActivity::class.java).putExtra("ProjectId", projectId).putExtra("ProjectType", "095002"))

    /** Opens an exam with the extras ExamExerciseActivity.start puts, and waits for its paper. */
    private fun exercise(examId: String = "E3001", times: Int = 3): ActivityScenario<ExamExerciseActivity> {
        val intent = Intent(app, ExamExerciseActivity::class.java).putExtra("ProjectType", "095002")
            .putExtra("examId", examId).putExtra("ExamTimes", times)
        // Waits until the current page holds a non-empty contentText, which shows the paper reply
        // has been bound; before that, choose would find no page to search.
        return ActivityScenario.launch<ExamExerciseActivity>(intent).also { scenario ->
            val activity = activityOf(scenario)
            waitFor("paper") { currentPage(activity)?.allViews()?.any { it is TextView && it.text.isNotEmpty() && it.id == R.id.contentText } }
            Unit
        }
    }

    /**
     * onActivity runs the block on the main thread and returns after it, so the lateinit is set by
     * the time it is read.
     */
    private fun <A : android.app.Activity> activityOf(scenario: ActivityScenario<A>): A {
        lateinit var activity: A
        scenario.onActivity { activity = it }
        return activity
    }

    private fun currentPage(activity: ExamExerciseActivity): View? {
        val pager = activity.findViewById<ViewPager2>(R.id.pager)!!
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; the view at the
        // current position is null until that page is laid out.
        return (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(pager.currentItem)
    }

    private fun choose(activity: ExamExerciseActivity, choice: String) {
        // Option texts sit inside clickable rows, so the click goes to the text's parent; first
        // throws if the current page shows no such text.
        val text = currentPage(activity)!!.allViews().first { it is TextView && it.text.toString() == choice }
        (text.parent as View).performClick()
        idle()
    }

    private fun openAnswerCard(activity: ExamExerciseActivity): AnswerCardDialogFragment {
        activity.findViewById<View>(R.id.viewNumber)!!.performClick()
        idle()
        // The answer card is a dialog fragment added under this tag; the cast fails if the tap did
        // not add it.
        return activity.supportFragmentManager.findFragmentByTag("AnswerCardDialogFragment") as AnswerCardDialogFragment
    }

    /**
     * Lazy pre-order walk: the view itself first, then each child's subtree in child order.
     */
    private fun View.allViews(): Sequence<View> = sequence {
        yield(this@allViews)
        if (this@allViews is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
    }

    /**
     * Only dialogs still showing count and the last one shown wins, so an older dismissed alert is
     * ignored.
     */
    private fun latestAlert(): AlertDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }

    private fun alertMessage(): String? = latestAlert()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Gathers every text of every shown dialog plus the latest toast, used only to make timeout
     * messages show what was on screen.
     */
    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().flatMap { d ->
        d.window?.decorView?.allViews()?.filterIsInstance<TextView>()?.map { it.text.toString() }?.toList().orEmpty()
    } + listOfNotNull(ShadowToast.getTextOfLatestToast())

    private fun clickAlert(which: Int) {
        // Throws if no alert is showing; idle lets the work the button posts run before the caller
        // continues.
        latestAlert()!!.getButton(which).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [value] gives a non-null, non-false result (network replies come on other threads). */
    private fun <T : Any> waitFor(what: String, timeoutMillis: Long = 20_000, value: () -> T?): T {
        // Wall-clock deadline, 20 seconds by default; each pass advances the looper 10 ms and then
        // sleeps 20 ms so replies on network threads can land.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idleFor(10)
            val v = value()
            // A Boolean lambda keeps waiting on false, while any other non-null value is returned;
            // for example the answers-saved wait returns its map once Q3 is non-empty.
            if (v != null && v != false) return v
            // On timeout check throws IllegalStateException naming the wait and listing the dialog
            // texts and the latest toast.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; shown: ${dialogTexts()}" }
            Thread.sleep(20)
        }
    }
}
