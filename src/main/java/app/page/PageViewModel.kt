/*
 * Holds page state and retry data as LiveData and plain fields; retryAction can only be assigned
 * inside this class.
 */
package app.page

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class PageViewModel : ViewModel(){
    val pageState = MutableLiveData(LoadState.Loading)
    var message: String? = null
    val actionText = MutableLiveData<String>("")
    var buttonText: String = ""
    var retryAction: (() -> Unit)? = null
        private set
}
