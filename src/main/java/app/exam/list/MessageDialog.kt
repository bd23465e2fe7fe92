/*
 * Shows a fixed message in a centered dialog with a transparent window background. Neither tapping
 * outside nor back closes it, so code must dismiss it.
 */
package app.exam.list

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import databinding.MessageDialogBinding

class MessageDialog(context: Context, val message: String) : Dialog(context) {
    private val binding = MessageDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    fun showCentered(): MessageDialog {
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = attributes.apply {
                gravity = Gravity.CENTER
            }
            // The message text is filled in only here, so showing the dialog any other way leaves
            // the label unset.
            binding.message.text = message
            setCancelable(false)
            show()
        }
        return this
    }
}
