/*
 * Builds an update prompt on a plain Android Dialog whose layout comes from view binding. The
 * constructor inflates the layout and sets it as content, but nothing is shown until
 * showVersionInfo fills in the text, wires both buttons and calls show(). The market button
 * dismisses the dialog first, then opens a store listing or, failing that, the download URL from
 * versionModel.
 */
package app.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import app.databinding.UpdateDialogBinding
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.ixdalio.zh.app.api.VersionModel

class UpdateDialog(private val mActivity: ComponentActivity, private val versionModel: VersionModel) :
    Dialog(mActivity) {
    private val binding =
        UpdateDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    fun onCancelClick(v: View) {
        dismiss()
    }

    fun onOpenMarketClick(view: View) {
        dismiss()
        try {
            // The store package id is a fixed string, not a value read from versionModel.
            val uri = Uri.parse("market://details?id=" + "com.example.app")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            ContextCompat.startActivity(mActivity, intent, null)
        } catch (e: java.lang.Exception) {
            // No app store available: fall back to the direct download link
            e.printStackTrace()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(versionModel.downUrl))
            // NEW_TASK is added only to the fallback intent; the store intent is started without
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(mActivity, intent, null)
        }
    }

    fun showVersionInfo() {
        val strBldr = StringBuilder()
        strBldr.append("更新版本：")
        // For versionName "2.1", the text is the label plus "2.1", a line break, a blank line,
        // then the description.
        strBldr.appendLine(versionModel.versionName).appendLine()
        strBldr.append(versionModel.description)
        // If window is null, nothing is filled in or wired, and the dialog is never shown.
        window?.let {
            /**设置Dialog居中 */
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val params = it.attributes
            params.gravity = Gravity.CENTER
            it.attributes = params
            binding.messageText.text = strBldr.toString()
            // When an update is required, cancel is hidden, and with back and outside touches
            // disabled, the market button is the only exit.
            binding.cancelButton.visibility =
                if (versionModel.isUpdateRequired) View.GONE else View.VISIBLE
            binding.cancelButton.setOnClickListener(this::onCancelClick)
            binding.marketButton.setOnClickListener(this::onOpenMarketClick)
            setCancelable(false)
            show()
        }
    }
}
