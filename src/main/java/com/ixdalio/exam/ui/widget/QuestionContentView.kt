/*
 * Shows one question: its type label, its text and an answer widget chosen by question type. The
 * widget writes the user's choice back into the question's answer tracker. bindQuestion can be
 * called again for another question, and each call replaces questionModel, answerView and the
 * answer container's child. onUserAnswered lets the host react after each recorded answer.
 */
package com.ixdalio.exam.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.api.QuestionType
import databinding.ViewQuestionContentBinding
import app.quiz.FillBlankView
import app.quiz.SingleChoiceView

/**
 * 试题内容显示
 */
class QuestionContentView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    var questionModel: QuestionModel? = null
    var answerView: View? = null
    /**
     * Defaults to a no-op, so answers are still recorded in the tracker if the host never sets it.
     */
    var onUserAnswered: () -> Unit = {}

    val binding = ViewQuestionContentBinding.inflate(LayoutInflater.from(context), this, true)


    fun bindQuestion(dataModel: QuestionModel) {

        this.questionModel = dataModel

        binding.typeText.text = dataModel.type.description
        binding.contentText.text = dataModel.content

        // Each branch returns the answer view, or null for other question types. A non-null
        // view replaces the container's contents; other types leave the container empty.
        when(dataModel.type) {
            // Single and judgment questions share the single-choice widget. A saved non-blank
            // answer is restored as the selection, and each new answer is submitted, marks the
            // question and notifies the host.
            QuestionType.Single, QuestionType.Judgment -> SingleChoiceView(context).apply {
                answerView = this
                setChoiceList(dataModel.choices)
                val selectedChoice = dataModel.answerTracker.getAnswerText()
                if (selectedChoice.isNotBlank()) {
                    updateSelection(selectedChoice)
                }
                onAnswerDone = {
                    dataModel.answerTracker.submitAnswer(it)
                    //标记为完成
                    dataModel.marked = true
                    onUserAnswered.invoke()
                }
            }
            // Multiple and indefinite-choice questions use FillBlankView. Their answer is
            // submitted and the host is notified, while marked is left as it was.
            QuestionType.Multiple, QuestionType.IndefiniteChoice -> FillBlankView(context).apply {
                answerView = this
                setChoiceList(dataModel.choices)
                val selectedChoice = dataModel.answerTracker.getAnswerText()
                if (selectedChoice.isNotBlank()) {
                    updateSelection(selectedChoice)
                }
                onAnswerDone = {
                    dataModel.answerTracker.submitAnswer(it)
                    onUserAnswered.invoke()
                }
            }
            else -> {
                // Other question types clear answerView and the container, so no answer widget
                // from an earlier question stays on screen.
                answerView = null
                binding.answerContainer.removeAllViews()
                null
            }
        }?.also { view ->
            binding.answerContainer.removeAllViews()
            binding.answerContainer.addView(view)
        }
    }
}
