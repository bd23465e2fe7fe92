/*
 * Single-select answer view: a click restyles every row as normal, marks the clicked row selected
 * and reports its code.
 */
package app.quiz

import android.content.Context
import android.util.AttributeSet
import databinding.ChoiceItemBinding

/**
 * Single-choice (radio button) answer view.
 */
class SingleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChoiceListView(context, attrs, defStyleAttr) {

    override var onAnswerDone: (String) -> Unit = {}

    override fun setItemClick(binding: ChoiceItemBinding) {
        binding.root.setOnClickListener {
            // Clearing all rows first leaves at most one row selected.
            itemViewBindingList.forEach {
                applyStatus(it, ChoiceListView.ItemStatus.Normal)
            }
            applyStatus(binding, ChoiceListView.ItemStatus.Selected)

            var theAnswer = binding.choiceCode.text.toString()
            // When labels were substituted, the displayed √ or × is mapped back to "1" or "0"
            // before reporting; other codes pass through unchanged.
            if (choiceCodeTransformed) {
                // Map the display labels back to the codes "1"/"0"
                theAnswer = when (theAnswer) {
                    "√" -> "1"
                    "×" -> "0"
                    else -> theAnswer
                }
            }
            onAnswerDone(theAnswer)
        }
    }
}
