/*
 * Runs a one-minute resend countdown on a text field's action label inside the owner's lifecycle
 * scope, and disables the label's click handler until the count ends.
 */
package smscode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixdalio.zh.theme.TextFieldView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The 60-second wait after an SMS code was sent, shown on a field's action text ("60S后重新获取" ... "获取验证码").
 */
object SmsCodeTimer {
    /**
     * While counting the action does nothing; at the end it reads "获取验证码" again and runs [onActionClick].
     * The count stops with [owner]'s lifecycle.
     */
    fun startCountdown(field: TextFieldView, owner: LifecycleOwner, onActionClick: () -> Unit) {
        // Cleared first so that taps during the count do nothing; if the lifecycle ends before the
        // loop finishes, the handler stays null.
        field.onActionTextClick = null
        owner.lifecycleScope.launch {
            // Shows 60 down to 1, waiting one second at each step, so the label resets about sixty
            // seconds after the call.
            for (second in 60 downTo 1) {
                field.showActionText = "${second}S后重新获取"
                delay(1000L)
            }
            field.showActionText = "获取验证码"
            field.onActionTextClick = onActionClick
        }
    }
}
