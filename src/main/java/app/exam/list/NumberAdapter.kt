/*
 * Feeds answer-card number entries to a RecyclerView, binding each entry to a NumberItemHolder.
 */
package app.exam.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class NumberAdapter(
    private val infoList: List<AnswerCardGroupShowInfo>,
    private val onNumberClick: (position: Int) -> Unit
) : RecyclerView.Adapter<NumberItemHolder>() {
    override fun onBindViewHolder(holder: NumberItemHolder, position: Int) {
        holder.bind(infoList[position])
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberItemHolder {
        val holder = NumberItemHolder.create(parent) {
            // Parses the clicked row's label back to a number, so the callback receives the
            // question number shown rather than the adapter position.
            onNumberClick(infoList[it].content.toInt())
        }
        return holder
    }
}
