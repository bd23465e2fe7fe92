/*
 * Runs a timed exam on top of ExerciseActivity. initLayout reads the launch extras, loads the
 * paper into progress, binds the pager and starts the exam once the precheck passes, while a timer
 * ticks the countdown. onFinish saves unsubmitted answers on a back press and at time end.
 * submitExam shows a loading dialog and, on success, opens the result screen and sets submitted so
 * no draft is saved afterwards; on failure the user may retry or quit.
 */
package com.ixdalio.exam.ui

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.Toast
import precheck.ExamPrecheck
import app.exam.list.ExerciseActivity
import app.exam.list.ExamDialogs
import logging.AppLogger
import com.ixdalio.exam.api.ExamResultModel
import com.ixdalio.exam.api.QuestionModel

/**
 * 考试页面
 */
class ExamExerciseActivity : ExerciseActivity() {
    companion object {
        /**
         * Uses request code 161; the extra keys must match those read in initLayout and
         * submitExam.
         */
        fun start(activity: Activity, projectType: String, examId: String, examTimes: Int) {
            val intent = Intent(activity, ExamExerciseActivity::class.java)
            intent.putExtra("ProjectType", projectType)
            intent.putExtra("examId", examId)
            intent.putExtra("ExamTimes", examTimes)
            activity.startActivityForResult(intent, 161)
        }
    }

    /**
     * Set only after a successful submit, which stops onFinish from saving answers again.
     */
    private var submitted = false
    /**
     * Set in onTimeEnd so later timer ticks skip countdown.
     */
    private var timeUp = false

    override val onBackClick: () -> Unit = {
        if (canExit()) {
            finish()
        } else {
            // Answers are saved before the dialog appears, so they are kept even if the user then
            // confirms the exit.
            onFinish()
            ExamDialogs.showExitConfirm(this, {}, {
                finish()
            })
        }
    }

    override val onFinish: () -> Unit = {
        if (!submitted) {
            val summitData = progress.getUserAnswers()
            // An empty answer set sends nothing.
            if (summitData.isNotEmpty()) {
                viewModel.loadSaveUserAnswer(progress.title, summitData)
            }
        }
    }

    private fun submitExam() {
        ExamDialogs.showLoading(this, message = "正在交卷")
        viewModel.loadSubmitPaper(
            progress.title,
            progress.getUserAnswers(),
            { result: ExamResultModel ->
                ExamDialogs.showLoading(this, false)
                // A missing examId becomes an empty string and a missing ExamTimes becomes -1.
                ExamResultActivity.start(
                    this,
                    viewModel.projectType,
                    result,
                    intent.getStringExtra("examId") ?: "",
                    intent.getIntExtra("ExamTimes", -1)
                )
                submitted = true
                finish()
            },
            { error: String ->
                AppLogger.log(error)
                ExamDialogs.showLoading(this, false)
                // Retry calls submitExam again, which shows the loading dialog once more; quitting
                // finishes without the result screen.
                ExamDialogs.showQuitOrSubmit(this, error, {
                    submitExam()
                }, {
                    finish()
                })
            }
        )
    }

    override fun getQuestion(index: Int): QuestionModel {
        return progress.findQuestion(index)
    }

    override fun onSubmit(unanswered: Int) {
        // The cancel callback is empty, so the user stays on the exam.
        ExamDialogs.showSubmitConfirm(this, unanswered, {
            submitExam()
        }, {})
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back presses go through onBackClick, so the exit confirmation also applies to the
        // hardware key. Returning true consumes the event.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            this.onBackClick()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun initLayout() {
        viewModel.projectType = intent.getStringExtra("ProjectType") ?: ""
        val examId = intent.getStringExtra("examId") ?: ""
        // A blank id stops here, before any loading dialog or timer starts.
        if (examId.isBlank()) {
            Toast.makeText(this, "参数错误，请重试", Toast.LENGTH_SHORT).show()
            AppLogger.log("examId[${examId}]")
            finish()
            return
        }
        ExamDialogs.showLoading(this)
        // The paper must be in progress before the pager is set up, since getQuestion reads
        // questions from it.
        viewModel.loadExamPaperInfo(
            examId,
            { info ->
                progress.loadPaper(info)
                bindCallbacks()
                setupPager()
                ExamDialogs.showLoading(this, false)
                //检测通过后开始考试
                ExamPrecheck.checkStart(this) { started ->
                    if (started) {
                        startExam()
                    }
                }
            },
            { msg ->
                ExamDialogs.showLoading(this, false)
                ExamDialogs.showMessage(this, msg) {
                    finish()
                }
            }
        )
        //定时任务
        startTimer {
            // Stops counting down once time is up, so onTimeEnd is not reached again.
            if (!timeUp) countdown()
        }
    }

    override fun onTimeEnd() {
        timeUp = true
        // submitted is still false here, so answers are saved before submission; no confirmation
        // dialog is shown.
        onFinish()
        submitExam()
        Toast.makeText(this, "考试时间结束，自动交卷", Toast.LENGTH_SHORT).show()
    }
}
