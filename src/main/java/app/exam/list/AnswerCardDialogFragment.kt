/*
 * Presents the answer card as a bottom sheet that reads question groups from its host, shows
 * answered and unanswered totals and lists each group so the user can jump to a question. The host
 * is resolved in onAttach and cleared in onDetach, so every callback goes through the nullable
 * listener. onStart sets the sheet to four fifths of the screen, then sets a peek height after
 * layout. Tapping a number or submit calls the host and dismisses the sheet.
 */
package app.exam.list

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdalio.exam.api.AnswerStatus
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.api.QuestionType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogAnswerCardBinding

class AnswerCardDialogFragment : BottomSheetDialogFragment() {
    private var binding: DialogAnswerCardBinding? = null
    private var listener: AnswerCardListener? = null
    /**
     * Filled in onViewCreated and handed unchanged to the host when submit is tapped.
     */
    private var unansweredCount = 0


    /**
     * The contract the host implements; onSubmit defaults to doing nothing, so a host overrides it
     * only when it handles submission.
     */
    interface AnswerCardListener {
        fun getQuestionGroups(): Map<QuestionType, List<QuestionModel>>
        fun onSubmit(unansweredCount: Int) {}
        fun onQuestionSelected(index: Int)
    }

    companion object {
        fun show(manager: FragmentManager) {
            AnswerCardDialogFragment().show(manager, "AnswerCardDialogFragment")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A nested dialog talks to its parent fragment, otherwise to the activity; either one must
        // implement the interface or the cast throws ClassCastException.
        listener = if (parentFragment != null) parentFragment as AnswerCardListener else context as AnswerCardListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        binding = DialogAnswerCardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            activity?.windowManager?.defaultDisplay?.let { display ->
                if (view?.parent != null) {
                    binding?.sheet?.let { sheetLayout ->
                        val screenHeight = Point().apply { display.getSize(this) }.y
                        // Integer math: a 2000 px screen gives 2000 * 4 / 5 = 1600 px.
                        val height = screenHeight * 4 / 5
                        sheetLayout.layoutParams.height = height
                    }
                }
            }
        }
        // Posted so it runs after layout, when measuredHeight is known.
        view?.let { sheetView -> sheetView.post { adjustSheetHeight(sheetView) } }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Calculate answered and unanswered counts using groupBy
        val groups = listener?.getQuestionGroups()
        var answeredCount = 0


        // Questions with any status other than Answered or Unanswered land in neither count.
        groups?.values?.forEach { questions ->
            val groupedByStatus = questions.groupBy { it.answerTracker.getStatus() }
            answeredCount += groupedByStatus[AnswerStatus.Answered]?.size ?: 0
            unansweredCount += groupedByStatus[AnswerStatus.Unanswered]?.size ?: 0
        }
        binding?.answeredCount?.text = answeredCount.toString()
        binding?.unansweredCount?.text = unansweredCount.toString()
        binding?.questionList?.apply {
            layoutManager = LinearLayoutManager(context)
            // The click callback opens the page given by the question's currentIndex.
            adapter = AnswerCardAdapter(listener?.getQuestionGroups()) { model ->
                listener?.let {
                    it.onQuestionSelected(model.currentIndex)
                    dismiss() // 跳转后关闭答题卡
                }
            }
        }

        binding?.submitButton?.apply {
            visibility = android.view.View.VISIBLE
            text = "交卷"
            setOnClickListener(::onSubmitClick)
        }
    }

    private fun adjustSheetHeight(view: android.view.View) {
        (view.parent as android.view.View).let { parent ->
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            (params.behavior as BottomSheetBehavior<*>?)!!.apply {
                // A peek height equal to the content's measured height makes the collapsed sheet
                // show all of it.
                peekHeight = view.measuredHeight
            }
            parent.setBackgroundColor(Color.WHITE)
        }
    }

    private fun onSubmitClick(view: android.view.View) {
        listener?.onSubmit(unansweredCount)
        dismiss() // 交卷后关闭答题卡
    }
}
