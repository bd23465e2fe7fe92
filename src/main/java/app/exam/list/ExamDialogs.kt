/*
 * Builds the exam flow's modal prompts. Each public show method wraps its labels and the caller's
 * callbacks into DialogInfo and DialogButtonInfo values and hands them to showAlert, which builds
 * a non-cancelable AlertDialog with a fixed title. Button clicks go through onPositiveClicked or
 * onNegativeClicked, which dismiss the dialog and then run the caller's callback. A separate
 * loading indicator is kept in the shared loadingDialog field, so a later showLoading call can
 * dismiss the one already on screen.
 */
package app.exam.list

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object ExamDialogs {
    /**
     * Shared by every caller because this is an object. It holds the last indicator created by
     * showLoading so it can be dismissed later, and it keeps that reference after dismissal.
     */
    var loadingDialog: MessageDialog? = null

    /**
     * Dismisses before running the callback, so a callback that opens another prompt does not
     * stack it over this one; the button index i is ignored.
     */
    private fun onPositiveClicked(info: DialogInfo, di: DialogInterface, i: Int) {
        di.dismiss()
        info.positiveButton.onClick()
    }
    private fun onNegativeClicked(negativeButtonInfo: DialogButtonInfo, di: DialogInterface, i: Int) {
        di.dismiss()
        negativeButtonInfo.onClick()
    }

    fun showAttemptWarning(
        content: Context,
        positiveClick: () -> (Unit),
        negativeClick: () -> (Unit)
    ) {
        val negativeButton = DialogButtonInfo("取消", negativeClick)
        val positiveButton = DialogButtonInfo("确定", positiveClick)
        showAlert(content, DialogInfo("将减少一次考试次数，确定去考试吗？", positiveButton, negativeButton))
    }

    fun showExitConfirm(
        content: Context,
        positiveClick: () -> (Unit),
        negativeClick: () -> (Unit)
    ) {
        // Here the negative button is the one that leaves the exam and the positive button keeps
        // it going, so callers must pass their callbacks in that order.
        val negativeButton = DialogButtonInfo("确认退出", negativeClick)
        val positiveButton = DialogButtonInfo("继续考试", positiveClick)
        showAlert(content, DialogInfo("还没有交卷，确定要退出考试吗？", positiveButton, negativeButton))
    }

    fun showRetryOrContinue(
        content: Context,
        positiveClick: () -> (Unit),
        negativeClick: () -> (Unit)
    ) {
        val negativeButton = DialogButtonInfo("重新考试", negativeClick)
        val positiveButton = DialogButtonInfo("继续考试", positiveClick)
        showAlert(content, DialogInfo("考试进行中，是否继续", positiveButton, negativeButton))
    }
    fun showNoAttemptsLeft(
        content: Context,
        positiveClick: () -> (Unit)
    ) {
        // Reuses showMessage, so this prompt offers only a positive button.
        showMessage(content, "考试次数不足", positiveClick)
    }

    fun showMessage(
        content: Context,
        message: String,
        positiveClick: () -> (Unit)
    ) {
        val positiveButton = DialogButtonInfo("确定", positiveClick)
        showAlert(content, DialogInfo(message, positiveButton))
    }

    fun showSubmitConfirm(
        content: Context,
        remainder: Int,
        positiveClick: () -> (Unit),
        negativeClick: () -> (Unit)
    ) {
        val negativeButton = DialogButtonInfo("继续考试", negativeClick)
        val positiveButton = DialogButtonInfo("确认交卷", positiveClick)
        // Any remainder above zero, for example 3 unanswered questions, picks the warning text;
        // zero or a negative value picks the plain confirmation.
        val message = if (remainder > 0) {
            "尚有未答完的试题，确定要交卷吗？"
        } else {
            "确定要交卷吗？"
        }
        showAlert(content, DialogInfo(message, positiveButton, negativeButton))
    }

    fun showQuitOrSubmit(
        content: Context,
        message: String,
        positiveClick: () -> (Unit),
        negativeClick: () -> (Unit)
    ) {
        val negativeButton = DialogButtonInfo("退出考试", negativeClick)
        val positiveButton = DialogButtonInfo("继续交卷", positiveClick)
        showAlert(content, DialogInfo(message, positiveButton, negativeButton))
    }

    /**
     * Any indicator still showing is dismissed first. Calling with show = false only hides it,
     * while show = true replaces it with a new one whose text falls back to a default when message
     * is null.
     */
    fun showLoading(context: Context, show: Boolean = true, message: String? = null) {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        if (show) {
            loadingDialog = MessageDialog(context, message?:"加载中").showCentered()
        }
    }

    /**
     * setCancelable(false) stops the back key and outside taps from closing the dialog, so the
     * user must press a button. A negative button is added only when info.negativeButton is
     * non-null.
     */
    private fun showAlert(context: Context, info: DialogInfo) {
        val builder = AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage(info.message)
            .setCancelable(false)
        builder.setPositiveButton(info.positiveButton.title) { di, i -> onPositiveClicked(info, di, i) }
        info.negativeButton?.let { negativeButton ->
            builder.setNegativeButton(negativeButton.title) { di, i ->
                onNegativeClicked(negativeButton, di, i)
            }
        }
        builder.show()
    }
}
