/*
 * Shows one exam question in a fragment whose host activity must implement
 * OnQuestionFragmentListener. That listener supplies the question for this fragment's index and is
 * told about answers. newInstance stores the index and user id in the arguments bundle. onCreate
 * reads them back and asks the listener for the question, which depends on onAttach having set the
 * listener first. onViewCreated binds the question to the layout's QuestionContentView and
 * forwards each answer event to the listener.
 */
package app.exam.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.ui.widget.QuestionContentView
import n7.QuestionFragmentBinding

class ExerciseQuestionFragment : Fragment() {
    private var binding: QuestionFragmentBinding? = null
    private var index: Int = 0
    private var question: QuestionModel? = null

    private var contentView: QuestionContentView? = null
    // TODO: userId for now is no used
    private var userId = ""

    interface OnQuestionFragmentListener {
        fun onQuestionAnswered(question: QuestionModel)
        fun getQuestion(index: Int): QuestionModel
    }

    private var listener: OnQuestionFragmentListener? = null
    companion object {
        fun newInstance(userId: String, index: Int): ExerciseQuestionFragment {
            val fragment = ExerciseQuestionFragment()
            val args = Bundle()
            args.putInt("index", index)
            args.putString("ARG_USER_ID", userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host Context is checked, so a parent fragment that implements the interface is
        // not enough. A host that does not implement it fails at once with a RuntimeException.
        listener = if (context is OnQuestionFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnQuestionFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            index = it.getInt("index")
            userId = it.getString("ARG_USER_ID") ?: ""
            question = listener?.getQuestion(index)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QuestionFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment stops holding the torn-down view hierarchy; binding stays null
        // until the next onCreateView.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val question = this.question
        // When the arguments or the listener were missing in onCreate, question is null and the
        // view is left unbound.
        if (question != null) {
            contentView = binding?.questionContent
            contentView?.let { contentView ->
                contentView.bindQuestion(question)
                contentView.onUserAnswered = {
                    listener?.onQuestionAnswered(question)
                }
            }
        }
    }

}
