/*
 * Holds one replaceable callback. Each setOnSignIn call overwrites the previous one, and onSignIn
 * forwards its two arguments to whichever callback was set most recently, or to the no-op default.
 */
package account

/**
 * Work that runs when a user has signed in (password, SMS code or sign-up), with the user's id and a name of the
 * user; the app sets it at start (e.g. to tell its analytics who is signed in). Until then signing in runs nothing more.
 */
object SignInHooks {
    private var hook: (String, String) -> Unit = { _, _ -> }

    fun setOnSignIn(block: (userId: String, name: String) -> Unit) {
        hook = block
    }

    fun onSignIn(userId: String, name: String) = hook(userId, name)
}
