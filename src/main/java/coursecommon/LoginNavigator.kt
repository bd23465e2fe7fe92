/*
 * Opens the sign-in screen from the given context by starting SignInActivity with an explicit
 * intent.
 */
package coursecommon

import android.content.Context
import android.content.Intent
import com.ixdalio.user.ui.SignInActivity

object LoginNavigator {
    fun navigateToLogin(context: Context) {
        context.startActivity(Intent(context, SignInActivity::class.java))
    }
}
