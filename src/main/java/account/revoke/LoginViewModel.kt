/*
 * Holds the login mode, which defaults to PhonePassword, and an SMS code key.
 */
package account.revoke

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {
    val mode = MutableLiveData(LoginType.PhonePassword)
    var smsCodeKey: String = ""
}
