package testing

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.room.RoomDatabase
import backend.BackendServer
import com.ixdalio.course.api.CourseRemoteApi
import app.user.data.saveUser
import com.ixdalio.user.api.UserRepository as UserApi
import kotlinx.coroutines.runBlocking
import com.ixdalio.zh.setting.welcomeProtocolAgree
import mapper.toRequest
import user.UserRepository
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Modifier

/**
 * Starts the app's server stand-in on a free localhost port and points the app's base URL setting at it. The app
 * starts afresh: its files are deleted, and the DataStores and Room databases that it keeps for the process are
 * dropped, to be opened again.
 */
fun startBackend(): BackendServer {
    val app = ApplicationProvider.getApplicationContext<Context>()
    // getDatabasePath("x").parentFile names the databases folder without a real database; contents
    // are deleted, folders stay, and a missing folder is skipped.
    listOf(app.filesDir, app.getDatabasePath("x").parentFile).forEach { dir -> dir?.listFiles()?.forEach { it.deleteRecursively() } }
    resetAppStores()
    return BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }
}

/**
 * Signs [phone] in over the app's own sign-in call to the stand-in server and stores the profile and the user row
 * as a sign-in does; the consent is taken as given.
 */
fun signIn(phone: String = "13800000000", password: String = "abc12345") = runBlocking {
    val app = ApplicationProvider.getApplicationContext<Context>()
    app.welcomeProtocolAgree()
    val user = UserApi.login(phone, password).userInfo
    UserRepository.updateProfile(app) {
        it.toBuilder().setUserId(user.id).setUserPhone(user.phone).setUserNickname(user.nickName)
            .setUserLoginName(user.loginName).build()
    }
    app.saveUser(user.toRequest())
    user
}

/** A section of [courseId] as the stand-in server reports it to [userId] (its study state and time). */
fun sectionOf(userId: String, courseId: String, sectionId: String) = runBlocking {
    CourseRemoteApi.getCourseInfo(userId, courseId, "").data.chapters.flatMap { it.sections }.first { it.id == sectionId }
}

/**
 * Lets the app run (main looper, network threads) until a node showing [text] is there.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 30_000) = waitUntil(timeoutMillis) {
    // Each poll first runs the main looper's queued tasks so results posted from network threads
    // reach the UI.
    shadowOf(Looper.getMainLooper()).idle()
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}

/**
 * Computed once: compiled classes whose raw bytes mention DataStore's delegate or Room's builder;
 * ISO_8859_1 maps each byte to one char, and "a/b/C.class" becomes "a.b.C".
 */
private val appStoreHolders: List<String> by lazy {
    val classes = File("target/classes")
    classes.walk().filter { it.extension == "class" && !it.path.contains("/androidx/") }.filter {
        val bytes = it.readBytes().toString(Charsets.ISO_8859_1)
        "DataStoreDelegateKt" in bytes || "androidx/room/Room" in bytes
    }.map { it.relativeTo(classes).path.removeSuffix(".class").replace('/', '.') }.toList()
}

private fun resetAppStores() {
    for (name in appStoreHolders) {
        // Loads and initialises the class through this file's own class loader, so the fields
        // reset are those the app code uses.
        val holder = Class.forName(name, true, StoreHolder::class.java.classLoader)
        for (field in holder.declaredFields.filter { Modifier.isStatic(it.modifiers) }) {
            field.isAccessible = true
            val value = field.get(null) ?: continue
            // A DataStore singleton delegate caches its store in INSTANCE, and clearing it makes
            // the next access build a new one; Room databases in non-final static fields are
            // nulled likewise.
            if (value.javaClass.name.endsWith("SingletonDelegate")) {
                value.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(value, null)
            } else if (value is RoomDatabase && !Modifier.isFinal(field.modifiers)) {
                field.set(null, null)
            }
        }
    }
}

/**
 * Exists only to supply a class loader for Class.forName.
 */
private object StoreHolder
