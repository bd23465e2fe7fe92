/*
 * Shows the result of a finished exam from values that start packs into the launch intent, so
 * onCreate only reads extras. start works out the score label and the pass flag from the result
 * model. A pass shows the pass icon, colour and message and does nothing more. A fail first sets
 * the view model's project type and user id. It then loads the exam status, whose first callback
 * shows a retry button that opens the exercise screen again and closes this one.
 */
package com.ixdalio.exam.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.topbar.TopAppBarWithBack
import com.ixdalio.exam.api.ExamResultModel
import android.app.Activity
import resources.ExamColors
import resources.ExamDrawables
import databinding.ActivityExamResultBinding
import app.exam.list.ExamDialogs
import app.exam.list.ExamListViewModel
import user.getUserInfo

class ExamResultActivity : AppCompatActivity() {
    lateinit var binding: ActivityExamResultBinding
    val viewModel: ExamListViewModel by viewModels()
    companion object {
        // Pass is decided here, and a score equal to passScoreInt counts as passing, e.g. 60
        // against 60 gives IsPass true. The score string adds 分 to the integer score, so 85
        // becomes "85分".
        fun start(activity: Activity, projectType: String, result: ExamResultModel,  examId: String, examTimes: Int) {
            val intent = Intent(activity, ExamResultActivity::class.java)
            intent.putExtra("Score", "${result.examinationScoreInt}分")
            intent.putExtra("IsPass", result.examinationScoreInt >= result.passScoreInt)
            intent.putExtra("ExamId", examId)
            intent.putExtra("ExamTimes", examTimes)
            intent.putExtra("ProjectType", projectType)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExamResultBinding.inflate(layoutInflater)
        setContentView(binding.root);
        binding.topBar.setContent {
            TopAppBarWithBack("考试结果") {
                finish()
            }
        }
        // A missing IsPass extra reads as false, so an intent not built by start shows the failed
        // state and starts the status load.
        val isPass = intent.getBooleanExtra("IsPass", false)
        binding.resultImage.setImageResource(
            if (isPass) ExamDrawables.passIcon
            else ExamDrawables.failIcon
        )
        binding.scoreText.text = intent.getStringExtra("Score")
            binding.scoreText.setTextColor(
            getColor(
                if (isPass) ExamColors.passText
                else ExamColors.failText
            )
        )
        binding.resultText.text = if (isPass) "恭喜，考核通过" else "很遗憾，考核未通过"
        if (!isPass) {
            // Missing extras fall back to an empty id and an empty project type, and examTimes
            // falls back to -1, which makes the retry button skip the confirmation dialog.
            val examId = intent.getStringExtra("ExamId") ?: ""
            val examTimes = intent.getIntExtra("ExamTimes", -1)
            val projectType = intent.getStringExtra("ProjectType") ?: ""
            // projectType is set before the load call so the status request uses this project type.
            viewModel.projectType = projectType
            // Only the first callback shows the retry button. The other three outcomes all keep it
            // hidden. The status request carries the user's id, so it waits for the user.
            getUserInfo { viewModel.userId = it.id
            viewModel.loadExamStatus(examId, {
                binding.retryButton.visibility = View.VISIBLE
                binding.retryButton.setOnClickListener {
                    // 考试次数有效时先弹出确认提示
                    if (examTimes >= 0) {
                        // Only the positive button restarts the exercise and finishes; the
                        // negative handler is empty, so declining leaves this screen open with the
                        // retry button still visible.
                        ExamDialogs.showAttemptWarning(
                            this@ExamResultActivity,
                            positiveClick = {
                                ExamExerciseActivity.start(this, projectType, examId, examTimes)
                                finish()
                            },
                            negativeClick = {
                            }
                        )
                    } else {
                        // With examTimes below zero, such as the -1 default, the exercise restarts
                        // without asking.
                        ExamExerciseActivity.start(this, projectType, examId, examTimes)
                        finish()
                    }

                }
            }, {
                binding.retryButton.visibility = View.GONE
            }, {
                binding.retryButton.visibility = View.GONE
            }, {
                binding.retryButton.visibility = View.GONE
            }) }
        }
    }




}
