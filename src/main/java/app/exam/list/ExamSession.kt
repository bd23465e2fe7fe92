/*
 * Holds the in-memory state of one exam paper. loadPaper flattens the paper's per-type question
 * groups into one numbered list, and the other methods look up, select, group and collect answers
 * from that list. Questions are keyed by their own 1-based currentIndex, while this class's
 * currentIndex is a 0-based position in the list.
 */
package app.exam.list

import com.ixdalio.exam.api.PaperInfoModel
import com.ixdalio.exam.api.QuestionModel
import com.ixdalio.exam.api.QuestionType
import com.ixdalio.exam.api.UserAnswerQuestionModel

class ExamSession {

    var title = ""
    var currentIndex = 0

    var questionCount: Int = 0
    var paperScore: Int = 0
    var duration: Int = 0

    val questions: ArrayList<QuestionModel> = ArrayList()

    fun loadPaper(model: PaperInfoModel) {
        title = model.recordId
        for (summary in model.questionTypeSummaries) {
            this.questionCount += summary.totalNumbers
        }
        duration = model.duration
        paperScore = model.remainingSeconds
        currentIndex = 0
        // load question
        val questions = ArrayList<QuestionModel>()
        for (summary in model.questionTypeSummaries) {
            questions.addAll(summary.questions)
        }
        // Numbers the questions from 1 in summary order, so summaries holding 3 and 2 questions
        // give numbers 1 to 5.
        questions.forEachIndexed { index, _ -> questions[index].currentIndex = index + 1 }
        addQuestions(questions)
    }

    fun addQuestions(questions: List<QuestionModel>) {
        for (question in questions) {
            // A question whose number is already in the list is skipped, so the list stays unique
            // by number and sorted by it.
            if (this.questions.find { it.currentIndex == question.currentIndex } == null) {
                this.questions.add(question)
            }
        }
        if (this.questions.size > 1) {
            this.questions.sortWith(QuestionIdComparator())
        }
    }

    /**
     * Here index is 0-based, so index 0 finds question number 1; an unmatched index returns a new
     * empty QuestionModel instead of null.
     */
    fun findQuestion(index: Int): QuestionModel {
        return this.questions.firstOrNull { it.currentIndex == index + 1 } ?: QuestionModel()
    }

    fun selectQuestion(index: Int) {
        this.questions.forEachIndexed { i, questionModel ->
            if (questionModel.currentIndex == index) {
                this.currentIndex = i
            }
        }
    }

    fun groupByType(): Map<QuestionType, List<QuestionModel>> {
        return questions.groupBy { it.type }
    }

    fun getUserAnswers(): List<UserAnswerQuestionModel> {
        val userAnswers = mutableListOf<UserAnswerQuestionModel>()
        for (question in this.questions) {
            if (question.answerTracker.isAnswered()) {
                userAnswers.add(
                    UserAnswerQuestionModel(
                        question.id, question.answerTracker.getAnswerText()
                    )
                )
            }
        }
        return userAnswers
    }

    val isLastQuestion: Boolean get() = currentIndex == questionCount - 1

    class QuestionIdComparator : Comparator<QuestionModel> {
        override fun compare(o1: QuestionModel, o2: QuestionModel): Int {
            return o1.currentIndex.compareTo(o2.currentIndex)
        }
    }

}
