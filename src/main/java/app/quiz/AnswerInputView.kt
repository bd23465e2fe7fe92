package app.quiz

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Base class for all answer input components.
 */
abstract class AnswerInputView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Callback invoked with the user's answer.
     */
    abstract var onAnswerDone: (String) -> Unit
}
