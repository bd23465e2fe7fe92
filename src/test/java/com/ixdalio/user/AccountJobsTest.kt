/*
 * Covers sign-in, sign-up, password reset and change, phone rebinding, account cancellation,
 * profile editing and interest choice, driving Compose and View screens under Robolectric against
 * a per-test backend. The two test classes share AccountJobsBase, which owns the backend, the
 * compose rule and the helpers: type and click address Compose nodes by semantics, started and
 * resultRequest read intents from Robolectric's queues, dialog and choose work the AlertDialogs,
 * and profile reads the stored UserProfile. A screen is usually reached by launching the previous
 * one, taking the intent it starts and launching that next. Results are checked on the backend's
 * state or through UserApi calls, not only on screen.
 */
package com.ixdalio.user

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Bitmap
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import account.revoke.AreaViewModel
import app.occupation.preferences.updateHomeOccupation
import com.ixdalio.app.zhihu.R
import com.ixdalio.user.api.AuditStatus
import com.ixdalio.user.api.UserRepository as UserApi
import com.ixdalio.user.proto.UserProfile
import com.ixdalio.user.ui.AccountCancellationActivity
import com.ixdalio.user.ui.ResetPasswordActivity
import com.ixdalio.user.ui.SetupPasswordActivity
import com.ixdalio.user.ui.SignInActivity
import com.ixdalio.user.ui.SignUpActivity
import com.ixdalio.user.ui.UserCategoryActivity
import com.ixdalio.user.ui.UserProfileActivity
import com.ixdalio.user.ui.UserProfileUpdateActivity
import com.ixdalio.zh.MainActivity
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.setting.welcomeProtocolAgree
import kotlinx.coroutines.runBlocking
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.signIn
import testing.startBackend
import testing.waitForText
import user.UserRepository
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountJobsTest : AccountJobsBase() {
    @Test
    fun signInWithSmsCodeThenSetAPassword() {
        // A number no other test uses; after signing in by code the app must go on to the
        // first-password screen.
        val phone = "13700000001"
        ActivityScenario.launch(SignInActivity::class.java).use { scenario ->
            rule.waitForText("手机登录")
            click("手机登录")
            rule.waitForText("获取验证码")
            // type addresses text fields in semantics order, here 0 for the phone and 1 for the
            // code.
            type(0, phone)
            click("获取验证码")
            // The backend records each code it sends, so the test reads the code back instead of
            // receiving a message.
            rule.waitUntil(10_000) { backend.smsCode(phone) != null }
            type(1, backend.smsCode(phone))
            tickAgreement()
            click("登录")
            finishes(scenario)
        }
        // Other activities may be started first; started drops them until the password setup
        // intent appears.
        val setup = started(SetupPasswordActivity::class.java)
        // The profile is stored after the reply, so the test waits until it carries the new phone.
        rule.waitUntil(10_000) { profile().userPhone == phone }
        ActivityScenario.launch<SetupPasswordActivity>(setup).use {
            rule.waitForText("首次注册，请设置登录密码")
            rule.onNodeWithText("跳过").assertExists()
            type(0, "newpass1")
            click("完成")
            // Success is judged by the server accepting the new password, polled because the save
            // runs asynchronously.
            rule.waitUntil(10_000) { runBlocking { UserApi.login(phone, "newpass1") }.status == 0 }
        }
    }

    @Test
    fun signUpWithPhoneCodeAndPassword() {
        val phone = "13700000002"
        val signUp = ActivityScenario.launch(SignInActivity::class.java).use {
            rule.waitForText("新用户注册")
            click("新用户注册")
            started(SignUpActivity::class.java)
        }
        ActivityScenario.launch<SignUpActivity>(signUp).use { scenario ->
            rule.waitForText("获取验证码")
            // A 7-digit number is refused with a toast, and no code is ever requested for it.
            type(0, "1370000")
            type(1, "123456")
            type(2, "abc12345")
            rule.onNode(hasText("注册") and hasClickAction()).performClick()
            toast("请输入正确的手机号")
            assertNull(backend.smsCode("1370000"))
            type(0, phone)
            click("获取验证码")
            rule.waitUntil(10_000) { backend.smsCode(phone) != null }
            type(1, backend.smsCode(phone))
            rule.onNode(hasText("注册") and hasClickAction()).performClick()
            // Even with a valid code, registering without the agreement box ticked only shows the
            // agreement toast.
            toast("请阅读并接受《用户协议》与《隐私协议》")
            tickAgreement()
            rule.onNode(hasText("注册") and hasClickAction()).performClick()
            finishes(scenario)
        }
        // The backend now holds a user under the phone, and the local profile follows.
        assertTrue(backend.state().user(phone) != null)
        rule.waitUntil(10_000) { profile().userPhone == phone }
    }

    @Test
    fun resetForgottenPasswordInTwoSteps() {
        val reset = ActivityScenario.launch(SignInActivity::class.java).use {
            rule.waitForText("忘记密码")
            click("忘记密码")
            started(ResetPasswordActivity::class.java)
        }
        ActivityScenario.launch<ResetPasswordActivity>(reset).use { scenario ->
            passResetStep1()
            // a rotation keeps the second step
            scenario.recreate()
            rule.waitForText("密码重置")
            // Waits for both password fields of the second step, so type(0) and type(1) do not hit
            // fields left from the first step.
            rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
            type(0, "newpass9")
            type(1, "newpass9")
            click("完成")
            finishes(scenario)
        }
        // The new password now works for the account whose code was checked.
        assertEquals(0, runBlocking { UserApi.login("13800000000", "newpass9") }.status)
    }

    @Test
    fun resetReportsAnUnreachableServer() {
        ActivityScenario.launch(ResetPasswordActivity::class.java).use { scenario ->
            passResetStep1()
            // Stopping the backend after step one makes the final request fail; the screen must
            // show the failure toast and stay open.
            backend.stop()
            type(0, "newpass9")
            type(1, "newpass9")
            click("完成")
            idleUntil { ShadowToast.showedToast("修改失败，请稍后重试") }
            scenario.onActivity { assertTrue(!it.isFinishing) }
        }
    }

    /** Asks for a code for 13800000000 and checks it, which opens the second step. */
    private fun passResetStep1() {
        rule.waitForText("找回密码")
        type(0, "13800000000")
        click("获取验证码")
        rule.waitUntil(10_000) { backend.smsCode("13800000000") != null }
        type(1, backend.smsCode("13800000000"))
        click("重置密码")
        rule.waitForText("密码重置")
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun changePasswordWhileSignedIn() {
        signIn()
        // openMain runs these steps on the main screen with the main-thread check relaxed, which
        // the settings navigation needs.
        openMain {
            openAccountSecurity()
            click("修改密码")
            rule.waitForText("原始密码")
            type(0, "abc12345")
            type(1, "newpass7")
            type(2, "newpass7")
            click("确定")
            rule.waitUntil(10_000) { runBlocking { UserApi.login("13800000000", "newpass7") }.status == 0 }
        }
        // The old password is then refused with the wrong-password message.
        assertEquals("密码错误", runBlocking { UserApi.login("13800000000", "abc12345") }.message)
        assertEquals(0, runBlocking { UserApi.login("13800000000", "newpass7") }.status)
    }

    @Test
    fun changeTheBoundPhoneInTwoSteps() {
        signIn()
        val phone = "13700000003"
        openMain {
            openAccountSecurity()
            click("修改绑定手机号")
            // The first step shows the current phone masked and sends its code to that current
            // number.
            rule.waitForText("138****0000")
            click("获取验证码")
            rule.waitUntil(10_000) { backend.smsCode("13800000000") != null }
            type(0, backend.smsCode("13800000000"))
            click("下一步")
            rule.waitForText("绑定新手机号码")
            // Waits until the first step's title is gone, so type(0) targets the new phone field
            // and not the old code field.
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("身份验证")).fetchSemanticsNodes().isEmpty() }
            type(0, phone)
            click("获取验证码")
            rule.waitUntil(10_000) { backend.smsCode(phone) != null }
            type(1, backend.smsCode(phone))
            click("完成")
            // The server record of user 10001 must carry the new mobile.
            rule.waitUntil(10_000) { backend.state().user("10001")!!["mobile"] == phone }
        }
    }

    @Test
    fun applyForCancellationThenWithdrawIt() {
        signIn()
        val cancellation = openMain {
            openAccountSecurity()
            click("注销账号")
            started(AccountCancellationActivity::class.java)
        }
        ActivityScenario.launch<AccountCancellationActivity>(cancellation).use { scenario ->
            idleUntil { text(scenario, R.id.text) == "申请注销账号" }
            // a rotation restores the screen's fragment
            scenario.recreate()
            idleUntil { text(scenario, R.id.text) == "申请注销账号" }
            // Remembered so that dialog() waits for a new dialog, not one shown earlier.
            val before = ShadowDialog.getLatestDialog()
            scenario.onActivity { it.findViewById<TextView>(R.id.text)!!.performClick() }
            val dialog = dialog(before)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // the answer comes while the app is in the background
            scenario.moveToState(Lifecycle.State.CREATED)
            // Both the server flow status and the locally stored account status must change while
            // the activity is only created.
            idleUntil { runBlocking { UserApi.getAccountStatus("10001") }.data.flowStatus == AuditStatus.Await }
            idleUntil { profile().accountStatus == UserProfile.AccountStatus.ApplyCancellation }
            scenario.moveToState(Lifecycle.State.RESUMED)
            // the open screen swaps to the withdrawal, without a title
            idleUntil { text(scenario, R.id.text) == "撤销注销申请" && rule.onAllNodesWithText("注销账号").fetchSemanticsNodes().isEmpty() }
            // A second recreate must keep the withdrawal state.
            scenario.recreate()
            idleUntil { text(scenario, R.id.text) == "撤销注销申请" }
            scenario.onActivity { it.findViewById<TextView>(R.id.text)!!.performClick() }
            // Withdrawing returns the local status to Normal and the server flow to Cancel, and
            // the screen goes back to the application text with its title.
            idleUntil { profile().accountStatus == UserProfile.AccountStatus.Normal }
            assertEquals(AuditStatus.Cancel, runBlocking { UserApi.getAccountStatus("10001") }.data.flowStatus)
            idleUntil { text(scenario, R.id.text) == "申请注销账号" && rule.onAllNodesWithText("注销账号").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun editTheProfile() {
        signIn("13900000000")
        ActivityScenario.launch(UserProfileActivity::class.java).use { scenario ->
            rule.waitForText("学员小王")
            // Each text row opens an editor for a result; editText runs that editor and hands its
            // result back.
            editText(scenario, "学员小王", "小王同学")
            rule.waitForText("小王同学")
            // Taps the row showing one gender and picks item 0 of its dialog; the row must then
            // show the other value.
            choose("女", 0)
            rule.waitForText("男")
            editText(scenario, "杭州康养服务中心", "某某医院")
            rule.waitForText("某某医院")
            // Item 1 of the work-years dialog is stored on the server as yearOfWork 1, as the
            // final check asserts.
            choose("5-10年", 1)
            rule.waitForText("1-3年")
            // The city picker reads a cache, so the test waits until three of its entries hold
            // non-empty lists before opening it.
            rule.waitUntil(10_000) { cityCacheSize(scenario) == 3 }
            // The first dialog picks province item 1 and the dialog that follows picks city item
            // 1.
            val provinces = choose("杭州市", 1)
            choose(dialog(provinces), 1)
            rule.waitForText("深圳市")
            // 头像: the picker's system pick answers with an image; its crop goes up to the server
            val image = File(app.cacheDir, "face.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            click("头像")
            scenario.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                // The avatar row starts an activity for result, and the test answers it directly
                // with the file URI.
                val pick = shadowOf(activity).nextStartedActivityForResult
                shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            }
            // Done once the server's picture field holds an uploaded path.
            idleUntil { (backend.state().user("10002")!!["picture"] as String).contains("files/upload/") }
        }
        val user = backend.state().user("10002")!!
        // All edits are checked together on the server record, joined with |; yearOfWork is
        // compared as an Int because the stored value is a Number.
        assertEquals("小王同学|男|某某医院|1|440300000000",
            listOf(user["nickName"], user["sex"], user["unit"], (user["yearOfWork"] as Number).toInt(), user["cityId"]).joinToString("|"))
    }

    @Test
    fun chooseIdentityAndInterests() {
        signIn()
        ActivityScenario.launch(UserCategoryActivity::class.java).use { scenario ->
            rule.waitForText("在职人员")
            rule.onNodeWithText("跳过").assertExists()
            click("在职人员")
            // Choosing an identity opens the second step, whose options are CheckedTextViews found
            // by their text.
            rule.waitUntil(10_000) { checkable(scenario, "智能制造") != null }
            // a rotation keeps the second step
            scenario.recreate()
            rule.waitUntil(10_000) { checkable(scenario, "智能制造") != null }
            scenario.onActivity {
                checkable(scenario, "信息技术")!!.performClick()
                checkable(scenario, "智能制造")!!.performClick()
                // Tapping the title view submits the picks, and the screen must then finish.
                it.findViewById<TextView>(R.id.recycler_title)!!.performClick()
            }
            finishes(scenario)
        }
        // The server must store exactly these label ids, in this order.
        assertEquals(listOf("L102", "L202", "L203"), backend.state().user("10001")!!["labelIds"])
    }
}

/** Password sign-in on its own: after the other jobs in one process its sign-in tap is not answered (they disturb it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountSignInJobTest : AccountJobsBase() {
    @Test
    fun signInWithPhoneAndPassword() {
        // The welcome agreement is stored first so that MainActivity can be launched straight
        // into.
        runBlocking { app.welcomeProtocolAgree() }
        val signIn = ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("登录/注册")
            click("登录/注册")
            started(SignInActivity::class.java)
        }
        ActivityScenario.launch<SignInActivity>(signIn).use { scenario ->
            rule.waitForText("账号登录")
            // The first attempt has the agreement unticked and a wrong password, so only the
            // agreement toast appears; the password is replaced before the real attempt.
            type(0, "13800000000")
            type(1, "wrong123")
            click("登录")
            toast("请阅读并接受《用户协议》与《隐私协议》")
            tickAgreement()
            type(1, "abc12345")
            click("登录")
            finishes(scenario)
        }
        // The profile of user 10001 is stored after the activity finishes, so it is polled.
        rule.waitUntil(10_000) { profile().userId == "10001" }
        openMain {
            click("我的")
            rule.waitForText("学员小李")
        }
    }
}

/** The stand-in server and the helpers the account jobs share. */
abstract class AccountJobsBase {

    /**
     * Each test instance starts its own backend; stopBackend stops it after every test.
     */
    protected val backend = startBackend()
    protected val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun stopBackend() = backend.stop()

    // ---- helpers ----------------------------------------------------------------------------------

    protected fun type(index: Int, text: String) = rule.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)

    /**
     * Picks the first node with that text which is also clickable, so plain text with the same
     * words is skipped.
     */
    protected fun click(text: String) = rule.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()

    /** Taps the check box left of the agreement text. */
    protected fun tickAgreement() {
        // Finds the agreement text by substring, then the single clickable node wholly to its left
        // whose vertical center lies within the text's height; single throws if none or several
        // match.
        val text = rule.onNode(hasText("已阅读并接受", substring = true)).fetchSemanticsNode().boundsInRoot
        val box = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .single { it.boundsInRoot.right <= text.left && it.boundsInRoot.center.y in text.top..text.bottom }
        // Matching by semantics id targets that exact node, and OnClick is sent as a semantics
        // action rather than a touch.
        rule.onNode(SemanticsMatcher("agreement box") { it.id == box.id }).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Waits for [condition], running the main looper meanwhile (dialog clicks and replies of View screens post to it). */
    protected fun idleUntil(condition: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    protected fun toast(text: String) {
        // A timeout is swallowed so the assertion below fails instead, with the latest toast text
        // in its message.
        runCatching { rule.waitUntil(10_000) { ShadowToast.showedToast(text) } }
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text))
    }

    /** Robolectric leaves a finished activity resumed; it only marks it finishing. */
    protected fun <A : Activity> finishes(scenario: ActivityScenario<A>) = rule.waitUntil(10_000) {
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        finishing
    }

    protected fun profile(): UserProfile = runBlocking {
        // Starts from the default instance, so if loadProfile never calls back the result is an
        // empty profile.
        var profile = UserProfile.getDefaultInstance()
        UserRepository.loadProfile(app) { profile = it }
        profile
    }

    /** The next activity the app starts, which must be [type]. */
    protected fun started(type: Class<*>): Intent {
        var intent: Intent? = null
        rule.waitUntil(10_000) {
            // Drains the shadow's queue, dropping intents of other classes, until one of the
            // wanted class appears; dropped intents are lost to later callers.
            while (intent == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == type.name) intent = next
            }
            intent != null
        }
        return intent!!
    }

    /** Launches the program's start with a home occupation stored, so it goes on to the main screen. */
    protected fun <T> openMain(block: () -> T): T {
        // Stores the agreement and a home occupation before launch, so the start screen goes
        // straight on to the main screen.
        runBlocking {
            app.welcomeProtocolAgree()
            app.updateHomeOccupation(OccupationCategoryModel("101", "健康管理师"))
        }
        return dataStoreThreadPassesAsMain {
            ActivityScenario.launch(MainActivity::class.java).use {
                rule.waitForText("我的")
                block()
            }
        }
    }

    protected fun openAccountSecurity() {
        click("我的")
        rule.waitForText("设置")
        click("设置")
        rule.waitForText("账号与安全")
        click("账号与安全")
        rule.waitForText("修改绑定手机号")
    }

    /**
     * The welcome screen, 账号与安全 and the phone steps navigate after a store read or a request, from a coroutine of
     * the composition: on a device it resumes on the main thread, under the test's unconfined dispatcher on the
     * DataStore's or OkHttp's thread, whose navigation the lifecycle's main-thread check refuses. Meanwhile those
     * threads pass as the main one (not Room's, which must stay off it).
     */
    protected fun <T> dataStoreThreadPassesAsMain(block: () -> T): T {
        val main = Looper.getMainLooper().thread
        val default = DefaultTaskExecutor()
        // Disk IO and posting still go to the default executor; only the main-thread check
        // changes.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = default.executeOnDiskIO(runnable)
            override fun postToMainThread(runnable: Runnable) = default.postToMainThread(runnable)
            // The looper thread and any other thread, such as an OkHttp or DataStore one, count as
            // main, while threads whose names start with arch_disk_io do not.
            override fun isMainThread() = Thread.currentThread().let { it == main || !it.name.startsWith("arch_disk_io") }
        })
        try {
            return block()
        } finally {
            // Clearing the delegate restores the default check even when the block throws.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
    }

    /** Waits for a dialog other than [previous] to show. */
    protected fun dialog(previous: android.app.Dialog?): AlertDialog {
        // Waits until the latest dialog is a different object from previous and is showing; the
        // cast below fails if it is not an AlertDialog.
        rule.waitUntil(10_000) { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    protected fun choose(dialog: AlertDialog, index: Int) {
        val list = dialog.listView
        // performItemClick needs an item view, so a fresh one is taken from the adapter, and the
        // index also serves as the id.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row showing [row] and picks item [index] of the choice dialog it opens; gives that dialog. */
    protected fun choose(row: String, index: Int): AlertDialog {
        val before = ShadowDialog.getLatestDialog()
        click(row)
        return dialog(before).also { choose(it, index) }
    }

    /** Opens the editor that [row] starts for a result, saves [value] there and hands the result back. */
    protected fun editText(scenario: ActivityScenario<UserProfileActivity>, row: String, value: String) {
        click(row)
        // The row starts the editor for a result, so the request is read from the profile
        // activity's shadow.
        val request = resultRequest(scenario)
        assertEquals(UserProfileUpdateActivity::class.java.name, request.component!!.className)
        // The editor runs on its own for a result, saves, and must finish; its result code and
        // data are then delivered back to the profile screen.
        val result = ActivityScenario.launchActivityForResult<UserProfileUpdateActivity>(request).use { editor ->
            editor.onActivity { it.findViewById<EditText>(R.id.input_field)!!.setText(value) }
            click("保存")
            finishes(editor)
            editor.result
        }
        scenario.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultData) }
    }

    protected fun resultRequest(scenario: ActivityScenario<UserProfileActivity>): Intent {
        var request: Intent? = null
        rule.waitUntil(10_000) {
            // Keeps the first request found, so later polls do not take another one from the
            // queue.
            scenario.onActivity { request = request ?: shadowOf(it).nextStartedActivityForResult?.intent }
            request != null
        }
        return request!!
    }

    protected fun cityCacheSize(scenario: ActivityScenario<UserProfileActivity>): Int {
        var size = 0
        scenario.onActivity {
            val model = ViewModelProvider(it)[AreaViewModel::class.java]
            // cityCache is private and is read through reflection; an entry counts only when its
            // list is non-empty.
            val cache = AreaViewModel::class.java.getDeclaredField("cityCache").apply { isAccessible = true }
            size = (cache.get(model) as Map<*, *>).values.count { v -> (v as List<*>).isNotEmpty() }
        }
        return size
    }

    protected fun text(scenario: ActivityScenario<AccountCancellationActivity>, id: Int): String? {
        var text: String? = null
        scenario.onActivity { text = it.findViewById<TextView>(id)?.text?.toString() }
        return text
    }

    protected fun checkable(scenario: ActivityScenario<UserCategoryActivity>, label: String): CheckedTextView? {
        var found: CheckedTextView? = null
        scenario.onActivity { activity ->
            val views = ArrayList<android.view.View>()
            // findViewsWithText matches views whose text contains the label, ignoring case; only
            // CheckedTextViews are kept and the first one is returned.
            activity.window.decorView.findViewsWithText(views, label, android.view.View.FIND_VIEWS_WITH_TEXT)
            found = views.filterIsInstance<CheckedTextView>().firstOrNull()
        }
        return found
    }
}
