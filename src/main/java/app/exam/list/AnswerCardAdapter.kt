/*
 * Shows one grid row per question type on the answer card, each row bound to that type's questions
 * and wired to the click callback.
 */
package app.exam.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.api.QuestionType

class AnswerCardAdapter(
    private val questionMap: Map<QuestionType, List<QuestionModel>>?,
    private val onNumberClick: (QuestionModel) -> Unit
) : RecyclerView.Adapter<QuestionGridHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionGridHolder {
        return QuestionGridHolder.create(parent, onNumberClick)
    }

    override fun onBindViewHolder(holder: QuestionGridHolder, position: Int) {
        val grouped = questionMap ?: return
        // Position n is the nth key in the map's iteration order, so position 1 is the second
        // type.
        val questionType = grouped.keys.toList()[position]
        holder.bind(questionType, grouped[questionType] ?: ArrayList())
    }

    override fun getItemCount(): Int = questionMap?.size ?: 0
}
