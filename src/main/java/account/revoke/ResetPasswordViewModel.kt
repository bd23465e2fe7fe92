/*
 * Holds reset-flow state scoped to the hosting activity; ResetPasswordStep2Fragment reads phone
 * from it at submit time.
 */
package account.revoke

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// 共享ViewModel（Activity级别）
class ResetPasswordViewModel : ViewModel() {
    val titleLiveData = MutableLiveData("")

    val resultCodeLiveData = MutableLiveData<Int>()
    var smsCodeKey:String = ""
    var phone:String = ""
}
