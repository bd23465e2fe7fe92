/*
 * Shows a single button that asks the server to revoke a pending account-closure request for the
 * current user. A click first calls getUserInfo, then launches on the fragment's lifecycleScope.
 * There it revokes, refreshes the stored account status, and finally shows a toast and closes.
 * Exceptions are logged and shown as a toast.
 */
package account.revoke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.topbar.toErrorMessage
import app.ui.binding.ButtonLayoutBinding
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import user.getUserInfo
import user.updateAccountStatus

/**
 * Closes through onClose, which is passed to the constructor; a fragment the system recreates
 * with its no-argument constructor gets an onClose that does nothing.
 */
class RevokeCancellationFragment(private val onClose: () -> Unit = {}) : Fragment() {
    // The binding is non-null only between onCreateView and onDestroyView, and is cleared so the
    // fragment does not hold onto a destroyed view.
    private var binding: ButtonLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ButtonLayoutBinding.inflateAndAttach(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding?.button?.setOnClickListener {
            onRevokeClick(it)
        }
    }

    private fun onRevokeClick(view: View) {
        getUserInfo { u ->
            lifecycleScope.launch {
                try {
                    // Status 0 counts as success. Any other status shows no toast and does not
                    // call onClose.
                    val resp = UserRepository.revokeCloseAccount(u.id)
                    if (resp.status == 0) {
                        // The status refresh runs only after a successful revoke. The stored flow
                        // status is updated only if this call also returns 0, but the toast and
                        // onClose run either way.
                        val resp = UserRepository.getAccountStatus(u.id)
                        if (resp.status == 0) {
                            updateAccountStatus(resp.data.flowStatus)
                        }
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, "注销账号申请撤销成功", Toast.LENGTH_SHORT).show()
                            onClose()
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from either repository call or from updateAccountStatus end up
                    // here and become a toast built by toErrorMessage with the code U.RCA.AS.
                    AppLogger.log("onViewCreated: ${e.localizedMessage}")
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            e.toErrorMessage("U.RCA.AS"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
