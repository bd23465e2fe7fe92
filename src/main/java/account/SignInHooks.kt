package account

import com.umeng.analytics.MobclickAgent

/**
 * What runs once a user has signed in: the user's id is reported to the analytics as the signed-in profile.
 */
object SignInHooks {
    fun onSignIn(userId: String, name: String) = MobclickAgent.onProfileSignIn(userId)
}
