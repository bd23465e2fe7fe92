/*
 * Exercises ordering, payment, order list and certificate flows under Robolectric against a local
 * backend created per test and stopped after each. Each flow is opened the way callers open it:
 * started runs an OrderCallbacks or ContextCallbacks entry from a bare host Activity and returns
 * the intent it started, which is then launched with ActivityScenario. Server state is read and
 * written directly, through OrderApi calls in runBlocking, backend helpers, or stand for raw HTTP
 * requests, so assertions check what reached the server and not only the screen. Waits pump the
 * main looper inside rule.waitUntil, because the View-based parts only update once their posted
 * work runs.
 */
package app.payment

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.course.ContextCallbacks
import app.payment.ui.OrderInfoViewModel
import app.payment.ui.PayMethodAdapter
import com.alipay.sdk.app.PayTask
import com.ixdalio.app.zhihu.R
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.course.pro.ui.CertificateActivity
import com.ixdalio.course.pro.ui.ImageListActivity
import com.ixdalio.payment.api.OrderApi
import com.ixdalio.payment.api.OrderInfoModel
import com.ixdalio.payment.api.OrderStatus
import com.ixdalio.payment.api.PaymentType
import com.ixdalio.payment.ui.OrderActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.startBackend
import testing.waitForText
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrderJobsTest {
    /**
     * A fresh backend for each test instance; stopBackend stops it after each test.
     */
    private val backend = startBackend()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    /** Runs [start] from an Activity, as the course detail and the mine tab do, and gives the Activity it started. */
    private fun started(start: (Context) -> Unit): Intent {
        // A plain Activity acts as the caller; only its shadow's queue of started activities is
        // used.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // Returns the first intent the entry point started and removes it from the shadow's queue.
        return shadowOf(host).nextStartedActivity
    }

    /**
     * Reads a login's orders straight from the server, defaulting to the login this file orders
     * with.
     */
    private fun orders(loginName: String = "13800000000"): List<OrderInfoModel> = runBlocking { OrderApi.listOrders(loginName).data.dataList }

    /**
     * Creates an order on the server for that login with PaymentType.WeChat, so list tests need
     * not go through the order page.
     */
    private fun order(courseId: String) = runBlocking { OrderApi.createOrder("13800000000", courseId, PaymentType.WeChat).data }

    /**
     * Recursive search of a View tree for a TextView whose text equals the given string exactly.
     */
    private fun View.hasText(text: String): Boolean = (this is TextView && this.text.toString() == text) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    /**
     * Waits up to 30 s for a View, not a Compose node, showing the text, pumping the main looper
     * on each poll.
     */
    private fun <A : Activity> ActivityScenario<A>.waitForView(text: String) =
        rule.waitUntil(30_000) { idle(); var found = false; onActivity { found = it.window.decorView.hasText(text) }; found }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun stand(method: String, path: String, vararg query: Pair<String, String>): String {
        // Each value is form-encoded and pairs are joined with &, so user_id to 10002 and
        // course_id to C1005 give user_id=10002&course_id=C1005.
        val q = query.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        val c = URL("${backend.baseUrl()}$path?$q").openConnection() as HttpURLConnection
        c.requestMethod = method
        // Parameters always travel in the query, even for POST, and the whole reply body comes
        // back as text; an error status makes inputStream throw.
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun buyingAPaidCourseShowsThePriceAndStaysUnpaid() {
        signIn()
        // A course priced 99.0; the page must show that amount due, also after the recreate below.
        val intent = started { OrderCallbacks.startCourseOrder(it, "C1002", "慢病管理实务", "", 99.0, false) }
        ActivityScenario.launch<OrderActivity>(intent).use { scenario ->
            rule.waitForText("实付：¥99")
            // a rotation keeps the order page
            scenario.recreate()
            rule.waitForText("实付：¥99")
            rule.onNodeWithText("慢病管理实务").assertExists()
            lateinit var methods: RecyclerView
            scenario.onActivity { methods = it.findViewById<RecyclerView>(R.id.recyclerView)!! }
            val adapter = methods.adapter as PayMethodAdapter
            // WeChat is preselected in the pay method list.
            assertEquals(PaymentType.WeChat, adapter.getSelectedType())
            rule.onNodeWithText("去付款").performClick()
            rule.waitForIdle()
            // Without the app installed the WeChat path stops at a toast before any order is
            // created, so the server list stays empty.
            assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast())
            assertTrue(orders().isEmpty())

            // Row 1 of the pay method list selects AliPay; paying with it creates an order that
            // stays UnPay, and no success text appears.
            methods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
            assertEquals(PaymentType.AliPay, adapter.getSelectedType())
            rule.onNodeWithText("去付款").performClick()
            // Polls until the server's first order carries the AliPay label, then checks it is the
            // only order.
            rule.waitUntil(30_000) { idle(); orders().firstOrNull()?.payType == "支付宝支付" }
            assertEquals(OrderStatus.UnPay, orders().single().statusCode)
            scenario.onActivity { assertTrue(!it.window.decorView.hasText("支付成功")) }
        }
    }

    @Test
    fun aPaymentThatSucceedsShowsPaySuccess() {
        signIn()
        // PayTask exposes a settable result status; this test sets 9000, and the finally block
        // puts 6001 back so later tests get that value again.
        PayTask.resultStatus = "9000"
        try {
            val intent = started { OrderCallbacks.startCourseOrder(it, "C1002", "慢病管理实务", "", 99.0, false) }
            ActivityScenario.launch<OrderActivity>(intent).use { scenario ->
                rule.waitForText("实付：¥99")
                scenario.onActivity { it.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
                idle()
                rule.onNodeWithText("去付款").performClick()
                scenario.waitForView("支付成功")
                // a rotation keeps the page once the user is read again
                scenario.onActivity { ViewModelProvider(it)[OrderInfoViewModel::class.java].userId = "" }
                scenario.recreate()
                rule.waitUntil(10_000) {
                    idle(); var userId = ""
                    scenario.onActivity { userId = ViewModelProvider(it)[OrderInfoViewModel::class.java].userId }
                    userId.isNotEmpty()
                }
                scenario.waitForView("支付成功")
            }
        } finally {
            PayTask.resultStatus = "6001"
        }
    }

    @Test
    fun aFreeProjectJoinsAtOnceAndItsQrCodeIsSavedAfterThePermission() {
        signIn()
        // A project priced 0.0 with the last flag true joins at once instead of offering payment,
        // and the server records a Payed order.
        val intent = started { OrderCallbacks.startCourseOrder(it, "P2001", "健康管理师入门研修班", "", 0.0, true) }
        ActivityScenario.launch<OrderActivity>(intent).use { scenario ->
            scenario.waitForView("加入成功")
            lateinit var save: Button
            // The save button enables only after the join finishes; onActivity refreshes the
            // reference on each poll.
            rule.waitUntil(30_000) { scenario.onActivity { save = it.findViewById<Button>(R.id.saveButton)!! }; save.isEnabled }
            assertEquals(OrderStatus.Payed, orders().single().statusCode)

            save.performClick()
            idle()
            lateinit var activity: OrderActivity
            scenario.onActivity { activity = it }
            // Robolectric only records the permission request, so the test answers it by calling
            // onRequestPermissionsResult itself, first with a denial.
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            idle()
            assertEquals("您未授权保存图片，请自行截图保存，然后打开微信", ShadowToast.getTextOfLatestToast())

            // With the permission granted up front, the next tap saves without asking and then
            // starts a view intent whose data string is checked below.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            save.performClick()
            idle()
            assertEquals("weixin://", shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    @Test
    fun theOrderListShowsEachOrderWithTheActionOfItsStatus() {
        signIn()
        // Both list callbacks are empty here; the first launch sees no orders and shows the empty
        // message.
        val list = started { OrderCallbacks.openOrderList(it, {}, {}) }
        ActivityScenario.launch<OrderActivity>(list).use { it.waitForView("目前还没有下过单哦~") }

        val unpaid = order("C1002")
        // One order stays unpaid and one is marked paid by the backend, so each status and its
        // action label appear.
        val paid = order("C1004").also { backend.markOrderPaid(it.orderNo) }
        // The same intent is launched again so the list loads after both orders exist.
        ActivityScenario.launch<OrderActivity>(list).use {
            rule.waitForText("订单编号：${unpaid.orderNo}")
            rule.onNodeWithText("订单编号：${paid.orderNo}").assertExists()
            listOf("慢病管理实务", "待支付", "去支付", "机器学习基础", "已支付", "去学习").forEach { text ->
                rule.onNodeWithText(text).assertExists()
            }
        }
    }

    @Test
    fun anUnpaidOrderCountsDownAndIsCancelledDeletedAndAPaidOneGoesToLearning() {
        signIn()
        // Shifts the backend clock back 30 minutes 10 seconds (1,810,000 ms) while the unpaid
        // order is created, so its detail countdown reads in the 89-minute range; the shift is
        // reset before the paid order.
        backend.state().timeShiftMillis = -(30 * 60_000L + 10_000L)
        order("C1002")
        backend.state().timeShiftMillis = 0
        backend.markOrderPaid(order("C1004").orderNo)
        lateinit var host: Context
        // The learning callback starts CourseLearningActivity from the host, whose shadow later
        // yields that intent with the course id.
        val list = started { host = it; OrderCallbacks.openOrderList(it, {}, { course -> CourseLearningActivity.start(it, course.courseId) }) }
        ActivityScenario.launch<OrderActivity>(list).use {
            rule.waitForText("慢病管理实务")
            rule.onNodeWithText("慢病管理实务").performClick()
            rule.waitForText("请于89分", substring = true)
            rule.onNodeWithText("取消订单").performClick()
            // Cancel is confirmed on the server, and the list then shows the canceled label;
            // deleting that order leaves only the paid one.
            rule.waitUntil(30_000) { orders().any { it.statusCode == OrderStatus.Canceled } }

            rule.waitForText("已取消")
            rule.onNodeWithText("慢病管理实务").performClick()
            rule.waitForText("删除订单")
            rule.onNodeWithText("删除订单").performClick()
            rule.waitUntil(30_000) { orders().size == 1 }

            rule.waitForText("机器学习基础")
            rule.onNodeWithText("机器学习基础").performClick()
            rule.waitForText("感谢您的选择，奋斗吧少年")
            rule.onNodeWithText("去学习").performClick()
            val learning = shadowOf(host as Activity).nextStartedActivity
            assertEquals(CourseLearningActivity::class.java.name, learning.component?.className)
            assertEquals("C1004", learning.getStringExtra("CourseId"))
        }
    }

    @Test
    fun theCertificateOfAFinishedProjectShowsItsFieldsAndItsImages() {
        // 13900000000 (id 10002) owns P2002: learn both sections of C1005, then pass its exam.
        for (section in listOf("S9", "S10")) {
            // Progress, exam entry and submit go over raw HTTP as user 10002, so the project is
            // finished before the app signs in.
            stand("POST", "customerGoods/customerGoods/appapi/userStudyResource/saveProgress",
                "user_id" to "10002", "course_id" to "C1005", "section_id" to section, "study_location" to "300")
        }
        val exam = stand("GET", "customerGoods/customerGoods/appapi/student/onlineExam/enterExamination", "userId" to "10002", "id" to "E3001")
        // The recordId is cut out of the JSON reply with a regex; the !! fails the test if the
        // reply has none.
        val record = Regex("\"recordId\":\"([^\"]+)\"").find(exam)!!.groupValues[1]
        // The answers travel as a JSON array in the query string, like every other parameter of
        // stand.
        stand("POST", "customerGoods/customerGoods/appapi/student/onlineExam/submit", "userId" to "10002", "recordId" to record,
            "answerData" to """[{"id":"Q1","userAnswer":"B"},{"id":"Q2","userAnswer":"C"},{"id":"Q5","userAnswer":"1"}]""")
        signIn("13900000000")

        // The certificate page must show the account's profile fields and the certificate texts
        // listed below.
        ActivityScenario.launch<CertificateActivity>(started { ContextCallbacks.openCertificate(it, "P2002") }).use {
            rule.waitForText("王芳")
            listOf("女", "330102199205052345", "健康管理师（三级）培训证书", "健康管理师职业技能精讲", "职业技能培训指导中心").forEach { text ->
                rule.onNodeWithText(text).assertExists()
            }
        }
        val goods = stand("GET", "customerGoods/customerGoods/appapi/project/getProjectGoods", "projectId" to "P2002", "userId" to "10002")
        // The certificate image path comes from the project goods reply and is passed twice,
        // giving the image list enough content to scroll.
        val image = Regex("\"certificate\":\"([^\"]+)\"").find(goods)!!.groupValues[1]
        ActivityScenario.launch<ImageListActivity>(started { ContextCallbacks.openImageList(it, arrayListOf(image, image), "证书") }).use {
            rule.waitForText("证书")
            // A maxValue above 0 means the vertical scroll range is real, so the two images
            // overflow the screen.
            val range = rule.onNode(hasScrollAction()).fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
            assertTrue(range.maxValue() > 0f)
            rule.onNodeWithText("暂无证书信息").assertDoesNotExist()
        }
        // An empty list shows the no-certificate message instead.
        ActivityScenario.launch<ImageListActivity>(started { ContextCallbacks.openImageList(it, arrayListOf(), "证书") }).use {
            rule.waitForText("暂无证书信息")
        }
    }
}
