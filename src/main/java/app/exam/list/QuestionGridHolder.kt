/*
 * Shows one question type as a titled grid of question numbers. bind turns the questions into
 * number entries through toNumberInfos and feeds them to a fresh NumberAdapter. A tapped number is
 * mapped back to its QuestionModel before it is passed to onNumberClick.
 */
package app.exam.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.api.QuestionType
import databinding.QuestionGridBinding

class QuestionGridHolder private constructor(
    val binding: QuestionGridBinding,
    private val onNumberClick: (QuestionModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup, onNumberClick: (QuestionModel) -> Unit): QuestionGridHolder {
            val binding = QuestionGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return QuestionGridHolder(binding, onNumberClick)
        }
    }

    fun bind(questionType: QuestionType, questionList: List<QuestionModel>) {
        binding.title.text = questionType.description
        binding.grid.apply {
            // A new five-column layout and a new adapter are set on every bind, replacing whatever
            // the recycled grid showed.
            layoutManager = GridLayoutManager(context, 5)
            adapter = NumberAdapter(toNumberInfos(questionList)) { position: Int ->
                questionList.forEach {
                    if (it.currentIndex == position) {
                        onNumberClick(it)
                    }
                }
            }
            // Turned off so the grid does not scroll by itself inside the enclosing list.
            isNestedScrollingEnabled = false
        }
    }

    fun toNumberInfos(questionList: List<QuestionModel>): List<AnswerCardGroupShowInfo> {
        val numbers = mutableListOf<AnswerCardGroupShowInfo>()
        // Keeps list order; an empty question list yields an empty grid.
        for (i in questionList) {
            numbers.add(AnswerCardGroupShowInfo(i.currentIndex.toString(), i.answerTracker.getStatus()))
        }
        return numbers
    }
}
