/*
 * Screen that looks up the account's status and shows the matching cancellation page in a single
 * fragment container. onCreate inflates the layout, puts a Compose top bar on it that reads
 * titleState, and then passes an AccountStatusObserver to getAccountStatus. The observer turns the
 * status into a title and a fragment swap. For any status other than the two handled, it shows an
 * error toast and closes the screen.
 */
package com.ixdalio.user.ui

import android.os.Bundle
import android.widget.Toast
import account.revoke.ApplyCancellationFragment
import account.revoke.RevokeCancellationFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import app.topbar.TopAppBarWithBack
import app.ui.binding.RecordLayoutBinding
import com.ixdalio.user.proto.UserProfile
import user.getAccountStatus

class AccountCancellationActivity : AppCompatActivity() {

    /**
     * Title for the top bar. It starts empty and only the observer writes it, and the Compose bar
     * re-reads it through observeAsState.
     */
    private val titleState: MutableLiveData<String> = MutableLiveData("")

    lateinit var binding: RecordLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecordLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The back action in the top bar finishes this activity.
        binding.composeView.setContent {
            val showTitle by titleState.observeAsState("")
            TopAppBarWithBack(showTitle) {
                this.finish()
            }
        }

        // The status request comes after binding is set, because the observer reads
        // binding.fragmentContainer.
        getAccountStatus(AccountStatusObserver())
    }

    /**
     * Shows the fragment that matches the account's cancellation status.
     */
    private inner class AccountStatusObserver: (UserProfile.AccountStatus) -> Unit {
        override fun invoke(accountStatus: UserProfile.AccountStatus) {
            when (accountStatus) {
                UserProfile.AccountStatus.Normal -> {
                    titleState.value = "注销账号"

                    val layoutId = binding.fragmentContainer.id
                    val fragment = ApplyCancellationFragment {
                    }
                    supportFragmentManager.beginTransaction().run {
                        replace(layoutId, fragment)
                        // commitAllowingStateLoss lets the swap go through even if the status
                        // arrives after the activity's state was saved, though such a swap may be
                        // lost on restore.
                        commitAllowingStateLoss()
                    }
                }
                UserProfile.AccountStatus.ApplyCancellation -> {
                    // The revoke page is shown with an empty title.
                    titleState.value = ""

                    val layoutId = binding.fragmentContainer.id
                    val fragment = RevokeCancellationFragment {
                    }
                    supportFragmentManager.beginTransaction().run {
                        replace(layoutId, fragment)
                        commitAllowingStateLoss()
                    }
                }

                else -> {
                    // Any other status counts as an error: a short toast, then this screen closes
                    // without showing a fragment.
                    Toast.makeText(this@AccountCancellationActivity, "信息错误，请重试", Toast.LENGTH_SHORT).show()
                    this@AccountCancellationActivity.finish()
                }
            }
        }

    }


}
