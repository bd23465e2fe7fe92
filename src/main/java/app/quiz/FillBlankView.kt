/*
 * Multi-select answer view. Clicking a row toggles its code in userAnswer and reports the new
 * string through onAnswerDone after every click. Codes are kept as one concatenated,
 * character-sorted string, and updateSelection seeds that string from a restored answer.
 */
package app.quiz

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import databinding.ChoiceItemBinding
import exam.R

/**
 * Multiple-choice answer view; the selected codes are kept sorted in the answer.
 */
class FillBlankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChoiceListView(context, attrs, defStyleAttr) {

    override var onAnswerDone: (String) -> Unit = {}

    private var userAnswer = ""

    // A restored selection ("A,C" or "AC") is where the next click starts from.
    override fun updateSelection(userAnswer: String) {
        super.updateSelection(userAnswer)
        // Commas are dropped so the stored form matches what clicks build, e.g. "A,C" becomes
        // "AC".
        this.userAnswer = userAnswer.replace(",", "")
    }

    override fun setItemClick(binding: ChoiceItemBinding) {
        binding.root.setOnClickListener {
            val code = binding.choiceCode.text.toString()
            if (userAnswer.contains(code)) {
                // Deselect
                binding.choiceCode.setBackgroundResource(R.drawable.quiz_item_choice_normal)
                binding.choiceCode.setTextColor(
                    context.getColor(R.color.quiz_item_choice_text_normal)
                )
                // This removes every occurrence of the code. Styling here is applied directly
                // rather than through applyStatus, using the same resources.
                userAnswer = userAnswer.replace(code, "")
                onAnswerDone(userAnswer)
            } else {
                // Select
                binding.choiceCode.setBackgroundResource(R.drawable.quiz_item_choice_selected)
                binding.choiceCode.setTextColor(Color.WHITE)
                userAnswer += code

                // Sorting keeps the answer independent of click order: selecting C then A gives
                // "CA", which is sorted to "AC".
                if (userAnswer.length > 1) {
                    val charArray = userAnswer.toCharArray()
                    charArray.sort()
                    userAnswer = String(charArray)
                }

                onAnswerDone(userAnswer)
            }
        }
    }
}
