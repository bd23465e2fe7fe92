/*
 * Shows a success screen with a QR code taken from a view model shared with the activity. The view
 * is built in createContentView, which starts loading and shows the code in a ComposeView. The
 * save button is enabled only once a code with a non-null value arrives. Pressing save asks for
 * storage permission. When permission is granted, the screen is captured to a bitmap and saved,
 * then the app for an external URL scheme is opened. When it is denied, a toast asks the user to
 * screenshot the screen and open that app manually.
 */
package app.payment.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.imageload.captureView
import app.imageload.saveQrCode
import app.page.BaseStatefulFragment
import app.page.LoadState
import app.payment.databinding.PaySuccessBinding
import com.ixdalio.payment.api.WeChatQrCodeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 支付成功页
 */
class PaySuccessFragment(private val free: Boolean = false) : BaseStatefulFragment() {
    /**
     * Scoped to the activity, so the QR code and page state are shared with other users of that
     * activity.
     */
    private val viewModel: OrderInfoViewModel by activityViewModels()
    private var contentBinding: PaySuccessBinding? = null
    /**
     * Registered when the fragment is constructed, because result launchers must be registered
     * before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onPermissionResult,
    )

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        contentBinding = PaySuccessBinding.inflate(inflater, container, false).also {
            // The free flag only picks between the two title strings.
            it.title.text = if (free) "加入成功" else "支付成功"
            it.saveButton.setOnClickListener(::requestStoragePermission)
            it.composeView.setContent {
                // Recomposes whenever qrCode changes. A null model becomes an empty string through
                // orEmpty.
                val model by viewModel.qrCode.observeAsState()
                PayButton(text = model?.getWeChat().orEmpty(), onClick = { viewModel.loadWeChatQrCodeData() })
            }
            // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
            viewModel.qrCode.observe(viewLifecycleOwner, ::onQrCodeLoaded)

            // Starts a load each time the view is created.
            viewModel.loadWeChatQrCodeData()
        }

        return contentBinding?.root
    }

    private fun requestStoragePermission(view: View) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun onQrCodeLoaded(model: WeChatQrCodeModel?) {
        // Only enables the button. Nothing here disables it again.
        if (model != null && model.getWeChat() != null) {
            contentBinding?.saveButton?.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeViewModel = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding, so the callbacks below reach the views only through null-safe
        // access.
        contentBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Sets the shared page state to Ready on every resume.
        viewModel.pageState.value = LoadState.Ready
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            contentBinding?.let { binding ->
                activity?.window?.let { window ->
                    window.captureView(binding.root) { bitmap ->
                        if (bitmap != null) {
                            // Saving runs in lifecycleScope on the main dispatcher, and
                            // context?.run skips it if the fragment is detached.
                            lifecycleScope.launch(Dispatchers.Main) {
                                context?.run { saveQrCode(bitmap) }
                            }
                        }
                    }
                }
            }
            try {
                // Runs right after captureView is called, without waiting for a bitmap or for the
                // save to finish.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")))
            } catch (e: ActivityNotFoundException) {
                // No app handles the scheme; stay on this screen.
            }
        } else {
            // Shown on denial. The message asks the user to take a screenshot and open the app
            // themselves.
            Toast.makeText(
                context,
                "您未授权保存图片，请自行截图保存，然后打开微信", Toast.LENGTH_SHORT
            ).show()
        }
    }
}
