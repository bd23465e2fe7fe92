/*
 * Holds one numbered answer-card cell. It is built through the Factory, sets its click listener
 * once, and restyles the label on each bind according to the entry's answer status.
 */
package app.exam.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdalio.exam.api.AnswerStatus
import databinding.NumberItemBinding
import res.ColorRes
import res.DrawableRes

class NumberItemHolder private constructor(val binding: NumberItemBinding, onItemClick: (position: Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup, onItemClick: (position: Int) -> Unit): NumberItemHolder {
            val binding = NumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NumberItemHolder(binding, onItemClick)
        }
    }

    init {
        binding.root.setOnClickListener {
            // The position is read at click time, so a recycled holder reports the row it
            // currently shows.
            onItemClick(bindingAdapterPosition)
        }
    }

    fun bind(showInfo: AnswerCardGroupShowInfo) {
        binding.label.text = showInfo.content
        // Only Answered gets the answered drawable and colour; every other status falls through to
        // the unanswered style.
        when (showInfo.answerStatus) {
            AnswerStatus.Answered -> {
                binding.label.setBackgroundResource(DrawableRes.answered)
                binding.label.setTextColor(binding.label.context.getColor(ColorRes.answered))
            }

            else -> {
                binding.label.setBackgroundResource(DrawableRes.unanswered)
                binding.label.setTextColor(binding.label.context.getColor(ColorRes.unanswered))
            }
        }
    }
}
