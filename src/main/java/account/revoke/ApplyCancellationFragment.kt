/*
 * Shows a tappable text view that, once the user confirms in a dialog, asks the server to close
 * the current user's account and then refreshes the locally kept account status. A click opens the
 * dialog, and the positive button runs onConfirmCancel. That method waits for getUserInfo to
 * supply the user, then launches a coroutine tied to the fragment's lifecycle. The coroutine calls
 * closeAccount, then getAccountStatus and updateAccountStatus, and finally shows a toast and calls
 * onClose on the main thread.
 */
package account.revoke

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.topbar.toErrorMessage
import app.ui.binding.TextLayoutBinding
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.DialogLabels
import user.getUserInfo
import user.updateAccountStatus
import logging.AppLogger

class ApplyCancellationFragment(private val onClose: () -> Unit = {}) : Fragment() {
    private var binding: TextLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is held only between onCreateView and onDestroyView, so it must be
        // null-checked wherever it is used.
        binding = TextLayoutBinding.inflateAndAttach(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.textView?.setOnClickListener(this::onCancelClick)

    }

    private fun onCancelClick(view: View) {
        AlertDialog
            .Builder(requireContext())
            .setTitle("提示")
            .setMessage("确认要注销账号吗")
            .setPositiveButton(DialogLabels.POSITIVE, this::onConfirmCancel)
            .setNegativeButton("返回", this::onBackClick)
            .show()
    }
    // Both parameters are required by the dialog's click-listener signature and are not read.
    private fun onConfirmCancel(di: DialogInterface, i: Int){
        getUserInfo {
            it ->
            lifecycleScope.launch {
                try {
                    val response=UserRepository.closeAccount(it.id)
                    // A non-zero status from closeAccount ends the coroutine silently, with no
                    // toast and no onClose.
                    if (response.status!=0)return@launch
                    val res = UserRepository.getAccountStatus(it.id)
                    // If the status refresh fails, the stored status is left as it was, but the
                    // success toast still follows.
                    if (res.status == 0) {
                        updateAccountStatus(res.data.flowStatus)
                    }
                    withContext(Dispatchers.Main){
                        Toast.makeText(context,"注销账号申请提交成功",Toast.LENGTH_SHORT).show()
                        this@ApplyCancellationFragment.onClose()
                    }
                } catch (e: Exception) {
                    // Any exception from either network call or from updateAccountStatus lands
                    // here, and onClose is not called.
                    AppLogger.log("onViewCreated: ${e.localizedMessage}")
                    withContext(Dispatchers.Main){
                        Toast.makeText(context,e.toErrorMessage("U.CA.AS"),Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }


    }
    private fun onBackClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
