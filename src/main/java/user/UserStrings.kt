/*
 * One string resource id, exposed as label for the button text.
 */
package user

/**
 * String resources of the user screens' buttons.
 */
object UserStrings {
    val label = R.string.account_done
}
