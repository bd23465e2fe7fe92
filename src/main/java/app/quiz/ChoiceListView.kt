/*
 * Shared base for choice-style answer inputs. setChoiceList builds one inflated row per choice and
 * keeps its binding in itemViewBindingList, which updateSelection and subclasses then walk to
 * restyle rows. Codes "1" and "0" are shown as the labels √ and ×, and choiceCodeTransformed
 * records that this happened so subclasses can map labels back. Subclasses supply setItemClick,
 * which is attached to each row as it is built.
 */
package app.quiz

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixdalio.exam.api.ChoiceModel
import databinding.ChoiceItemBinding
import exam.R

abstract class ChoiceListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AnswerInputView(context, attrs, defStyleAttr) {
    /**
     * Row bindings in display order, rebuilt on every setChoiceList call.
     */
    val itemViewBindingList = arrayListOf<ChoiceItemBinding>()

    enum class ItemStatus {
        Normal,
        Selected
    }

    /**
     * Whether the choice codes "1"/"0" were replaced by display labels.
     */
    var choiceCodeTransformed: Boolean = false

    fun setChoiceList(list: List<ChoiceModel>) {
        // Both the binding list and the child views are cleared first, so repeated calls replace
        // the rows rather than appending to them.
        itemViewBindingList.clear()
        this.removeAllViews()
        orientation = VERTICAL
        list.forEach {
            val itemViewBinding = ChoiceItemBinding.inflate(LayoutInflater.from(context), null, false)
            itemViewBinding.choiceCode.text = it.code.transformChoiceCode()
            applyStatus(itemViewBinding, ItemStatus.Normal)
            itemViewBinding.choiceContent.text = it.content
            setItemClick(itemViewBinding)
            itemViewBindingList.add(itemViewBinding)
            this.addView(itemViewBinding.root)
        }
    }

    /**
     * Replaces the codes "1" and "0" with their display labels;
     * other codes pass through unchanged.
     */
    fun String.transformChoiceCode(): String {
        return when (this) {
            "1" -> {
                choiceCodeTransformed = true
                "√"
            }

            "0" -> {
                choiceCodeTransformed = true
                "×"
            }

            else -> this
        }
    }


    abstract fun setItemClick(binding: ChoiceItemBinding)
    /**
     * Marks every choice whose code is contained in [userAnswer] as selected
     * and all others as normal.
     */
    open fun updateSelection(userAnswer: String) {
        // Matching is by substring: the answer "AC" selects rows A and C, and a stored "1" is
        // converted to "√" so it matches the displayed label.
        val normalized = when (userAnswer) {
            "1" -> "√"
            "0" -> "×"
            else -> userAnswer
        }
        itemViewBindingList.forEach {
            applyStatus(it, if (normalized.contains(it.choiceCode.text.toString())) ItemStatus.Selected else ItemStatus.Normal)
        }
    }

    /**
     * Background and text color are both set, so a row's look depends only on status; for example,
     * Selected gives white text on the selected drawable.
     */
    fun applyStatus(binding: ChoiceItemBinding, status: ItemStatus) {
        binding.choiceCode.setBackgroundResource(
            when (status) {
                ItemStatus.Selected -> R.drawable.quiz_item_choice_selected
                ItemStatus.Normal -> R.drawable.quiz_item_choice_normal
            }
        )
        binding.choiceCode.setTextColor(
            when (status) {
                ItemStatus.Selected -> Color.WHITE
                ItemStatus.Normal -> binding.choiceCode.context.getColor(R.color.quiz_item_choice_text_normal)
            }
        )
    }
}
