/*
 * Connects the stored user profile to the UI in both directions. For reads, a composable provider
 * streams the profile into LocalUserInfo as a UserInfoModel, while the activity and fragment
 * helpers read it once in their lifecycle scope and pass it to a callback. For writes, a
 * UserInfoModel or a review status is mapped onto the proto profile through its builder. Sign-out
 * clears the profile before the other stored user data.
 */
package user

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixdalio.user.api.AuditStatus
import com.ixdalio.user.api.UserInfoModel
import com.ixdalio.user.proto.UserProfile
import com.ixdalio.user.proto.UserProfile.AccountStatus
import com.ixdalio.user.ui.SignInActivity
import app.user.data.clearUser
import app.user.data.saveUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.toRequest
import mapper.toUserInfoModel

/**
 * The default is a freshly built empty UserInfoModel, which is what any reader with no
 * UserProvider above it receives.
 */
val LocalUserInfo = compositionLocalOf { UserInfoModel() }

@Composable
fun UserProvider(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Held in remembered state, so each new profile recomposes the content with the new value.
    val userInfo = remember { mutableStateOf(UserInfoModel()) }
    // Keyed on context; follows every change of the stored profile (sign-in, sign-out). Until it
    // arrives, content sees an empty UserInfoModel.
    LaunchedEffect(context) {
        // The collection runs in the composition's scope and lasts until UserProvider leaves the
        // composition.
        coroutineScope.launch {
            UserRepository.observeProfile(context) { profile ->
                userInfo.value = profile.toUserInfoModel()
            }
        }
    }
    CompositionLocalProvider(LocalUserInfo provides userInfo.value) {
        content()
    }
}

/**
 * Reads the profile once rather than as a stream, so later changes do not call block again.
 */
fun ComponentActivity.getUserInfo(block: (UserInfoModel) -> Unit) {
    lifecycleScope.launch {
        this@getUserInfo.loadUserInfo(block)
    }
}

fun Fragment.getUserInfo(block: (UserInfoModel) -> Unit) {
    lifecycleScope.launch {
        // A detached fragment has no context, so block is never called.
        context?.loadUserInfo(block)
    }
}

/**
 * A blank userId counts as signed out.
 */
val UserProfile.isSignIn: Boolean
    get() {
        return userId.isNotBlank()
    }

/**
 * When no one is signed in, SignInActivity is started and onSignedIn is not called.
 */
suspend fun Context.requireSignIn(onSignedIn: () -> Unit) = withContext(Dispatchers.Main) { // callers navigate: on the main thread
    // requireProfile reads the current profile once, so the decision is based on the state at the
    // time of the call.
    UserRepository.requireProfile(this@requireSignIn) { profile ->
        if (profile.isSignIn) {
            onSignedIn()
        } else {
            startActivity(Intent(this@requireSignIn, SignInActivity::class.java))
        }
    }
}

/**
 * The one-shot read shared by both getUserInfo overloads; it converts the proto to the UI model
 * before calling block.
 */
private suspend fun Context.loadUserInfo(block: (UserInfoModel) -> Unit) {
    UserRepository.loadProfile(this) { profile ->
        block(profile.toUserInfoModel())
    }
}

val UserInfoModel.isLogin: Boolean
    get() {
        // Applies the same rule as isSignIn to the UI model's id: a blank id means not logged in.
        return id.isNotBlank()
    }

// Keeps the first and last digits visible; short numbers keep only the first character.
val UserInfoModel.maskedPhone: String
    get() {
        // Blank numbers are returned unchanged. For length 7 or less only the first character
        // stays, e.g. "1234567" gives "1******". Longer numbers keep three leading and four
        // trailing digits, e.g. 11 digits give "138****5678".
        return if (phone.isBlank()) phone else if (phone.length - 4 <= 3)
            phone.replaceRange(1, phone.length, "*".repeat(phone.length - 1))
        else phone.replaceRange(3, phone.length - 4, "*".repeat(phone.length - 4 - 3))
    }

fun ComponentActivity.updateUserInfo(userInfoModel: UserInfoModel) {
    // Not cancelled with the screen: the sign-in screens finish right after calling this.
    lifecycleScope.launch(NonCancellable) {
        // The local profile is written before saveUser runs, so readers of the profile see the new
        // values even if the second save fails.
        saveUserProfile(this@updateUserInfo, userInfoModel)
        saveUser(userInfoModel.toRequest())
    }
}

fun Fragment.updateUserInfo(userInfoModel: UserInfoModel) {
    lifecycleScope.launch(NonCancellable) {
        // Each step rechecks context, so a fragment detached between the two saves skips the
        // remaining write.
        context?.let { saveUserProfile(it, userInfoModel) }
        context?.saveUser(userInfoModel.toRequest())
    }
}

/**
 * Rewrites every listed field from the model, so blank model values overwrite stored ones. Only
 * the first label's name is kept as the identity, and an empty label list stores an empty string.
 */
private suspend fun saveUserProfile(context: Context, userInfoModel: UserInfoModel) {
    // updateData passes in the current profile, so fields not set below, such as the account
    // status, keep their stored values.
    UserRepository.updateProfile(context) {
        it.toBuilder()
            .setUserAvatar(userInfoModel.picture)
            .setUserId(userInfoModel.id)
            .setUserNickname(userInfoModel.nickName)
            .setUserPhone(userInfoModel.phone)
            .setUserWorkYear(userInfoModel.yearOfWork.toString())
            .setUserLoginName(userInfoModel.loginName)
            .setUserGender(userInfoModel.sex)
            .setUserCity(userInfoModel.cityName)
            .setUserCompany(userInfoModel.unit)
            .setUserIdentity(if (userInfoModel.userLabelList.isEmpty()) "" else userInfoModel.userLabelList[0].labelName)
            .build()
    }
}

/**
 * Clears the local profile first, then the stored user data.
 */
suspend fun Context.clearUserInfo() {
    UserRepository.clearLocal(this@clearUserInfo)
    clearUser()
}

fun ComponentActivity.getAccountStatus(block: (AccountStatus) -> Unit) {
    lifecycleScope.launch {
        // Unlike getUserInfo, this keeps collecting, so block runs again after every profile write
        // until the activity's lifecycle scope ends.
        UserRepository.observeProfile(this@getAccountStatus) { profile ->
            block(profile.accountStatus)
        }
    }
}

fun ComponentActivity.updateAccountStatus(reviewStatus: AuditStatus) {
    lifecycleScope.launch {
        // Launched in the lifecycle scope without NonCancellable, so leaving the screen can cancel
        // the write before it happens.
        saveAccountStatus(this@updateAccountStatus, reviewStatus)
    }
}

fun Fragment.updateAccountStatus(reviewStatus: AuditStatus) {
    lifecycleScope.launch {
        // Skipped entirely when the fragment has no context at launch time.
        context?.let { saveAccountStatus(it, reviewStatus) }
    }
}

/**
 * Maps the cancellation review result onto the stored account status: approved means cancelled,
 * pending means cancellation requested, and every other outcome reverts to normal.
 */
private suspend fun saveAccountStatus(context: Context, status: AuditStatus) {
    // The when has no else branch, so adding a new AuditStatus value stops compilation until that
    // value is mapped here.
    val accountStatus = when (status) {
        AuditStatus.Pass -> AccountStatus.Cancellation
        AuditStatus.Await -> AccountStatus.ApplyCancellation
        AuditStatus.None, AuditStatus.Cancel, AuditStatus.Refuse -> AccountStatus.Normal
    }
    UserRepository.updateProfile(context) {
        // Only the account status changes; every other field is carried over from the current
        // value.
        it.toBuilder().setAccountStatus(accountStatus).build()
    }
}
