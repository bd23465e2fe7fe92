/*
 * A sealed set of route strings; the nested routes extend the account path, and each route must
 * stay unique so that navigation can tell them apart.
 */
package user

/**
 * The account routes that settings opens: the account & security menu ("account"), change password and the two
 * steps of changing the bound phone number.
 */
sealed class UserScreen(val route: String) {
    object AccountSecurity : UserScreen("account")

    object ChangePassword : UserScreen("account/changePassword")

    object ChangeMobile : UserScreen("account/changeMobile")

    object UpdatePhoneStep2 : UserScreen("account/changeMobile/step2")
}
