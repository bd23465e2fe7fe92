/*
 * Adds the four account routes to a navigation graph and wraps each screen in UserProvider. Each
 * animateApplyScreenSource array names the routes a screen is entered from: account from the
 * caller's route, the password and phone screens from account, and step two from either account or
 * step one.
 */
package user

import account.revoke.AccountSecurityScreen
import account.revoke.UpdatePasswordScreen
import account.revoke.UpdatePhoneStep1Screen
import account.revoke.UpdatePhoneStep2Screen
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.animateComposableOfScreen

/**
 * Registers the account routes; [route] is the screen "account" is opened from (settings), which it slides in over.
 * Each screen reads the signed-in user through [UserProvider].
 */
fun NavGraphBuilder.quickAccessRecordPopGraph(navController: NavController, route: String) {
    // Reused as the source of the three routes below, so renaming it changes all of them.
    val account = UserScreen.AccountSecurity.route
    animateComposableOfScreen(account, animateApplyScreenSource = arrayOf(route)) {
        UserProvider { AccountSecurityScreen(navController) }
    }
    animateComposableOfScreen(UserScreen.ChangePassword.route, animateApplyScreenSource = arrayOf(account)) {
        UserProvider { UpdatePasswordScreen(navController) }
    }
    animateComposableOfScreen(UserScreen.ChangeMobile.route, animateApplyScreenSource = arrayOf(account)) {
        UserProvider { UpdatePhoneStep1Screen(navController) }
    }
    animateComposableOfScreen(UserScreen.UpdatePhoneStep2.route, animateApplyScreenSource = arrayOf(account, UserScreen.ChangeMobile.route)) {
        UserProvider { UpdatePhoneStep2Screen(navController) }
    }
}
