package com.ixdalio.exam.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.exam.list.ExamDialogs
import app.exam.list.ExamListViewModel
import examlist.ExamPagerPublic
import app.page.LoadState
import app.page.StatefulToolbarActivity
import com.ixdalio.exam.api.ExamModel
import user.getUserInfoScoped

class ExamListActivity : StatefulToolbarActivity() {
    companion object Launcher {
        /**
         * The extras are keyed "ProjectId" and "ProjectType", and onCreate reads back exactly
         * these keys.
         */
        fun start(context: Context, projectId: String, projectType: String) {
            val launchIntent = Intent(context, ExamListActivity::class.java)
            launchIntent.putExtra("ProjectId", projectId)
            launchIntent.putExtra("ProjectType", projectType)
            context.startActivity(launchIntent)
        }
    }

    override val viewModel: ExamListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The token is set inside a callback tied to this activity's scope, so it may arrive after
        // the ids below have been set.
        this.getUserInfoScoped {
            viewModel.setToken(it.id)
        }
        // The "ProjectId" extra is passed to setUserId, and a missing extra becomes an empty
        // string rather than null.
        viewModel.setUserId(intent?.getStringExtra("ProjectId") ?: "")
        viewModel.setSubjectId(intent?.getStringExtra("ProjectType") ?: "")
    }

    /**
     * The list is reloaded on every resume, so attempts used in the exercise screen show up when
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadExamList()
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        return ComposeView(this).apply {
            setContent {
                Column(modifier = Modifier.fillMaxSize()) {
                    val examList by viewModel.examList.observeAsState(initial = emptyList())
                    ExamPagerPublic(
                        Modifier.weight(1f),
                        viewModel.subjectId,
                        examList,
                        onClickExam
                    )
                    // Fixed 80 dp of empty space below the pager, which takes up all remaining
                    // height through weight(1f).
                    Spacer(
                        Modifier
                            .height(80.dp)
                    )
                }
            }
        }
    }

    /**
     * Click handler for one exam row. Kept as a property so the same lambda instance is handed to
     * ExamPagerPublic on every recomposition. What happens next depends on the status returned by
     * loadExamStatus.
     */
    private val onClickExam: (examItem: ExamModel) -> Unit = { examItem ->
        viewModel.loadExamStatus(
            examId = examItem.examId,
            onAllowed = {
                if (examItem.times < 0) {
                    // A negative times value starts the exercise at once. Any other value asks for
                    // confirmation first, since starting may use up an attempt.
                    launchExercise(examItem)
                } else {
                    ExamDialogs.showAttemptWarning(
                        this,
                        onConfirm = { launchExercise(examItem) },
                        onCancel = {}
                    )
                }
            },
            onUnfinished = { recordId ->
                ExamDialogs.showRetryOrContinue(
                    this,
                    onRetry = { launchExercise(examItem) },
                    onContinue = {
                        viewModel.submitPaper(
                            recordId = recordId,
                            answers = emptyList(),
                            onSuccess = {
                                if (examItem.times < 0) {
                                    // Once the unfinished record has been submitted, the same
                                    // times rule applies as for a fresh start.
                                    launchExercise(examItem)
                                } else {
                                    ExamDialogs.showAttemptWarning(
                                        this,
                                        onConfirm = { launchExercise(examItem) },
                                        onCancel = {}
                                    )
                                }
                            },
                            onError = {
                                ExamDialogs.showMessage(this, it) {}
                            }
                        )
                    }
                )
            },
            onNoAttemptsLeft = {
                ExamDialogs.showNoAttemptsLeft(this) {}
            },
            onError = {
                ExamDialogs.showMessage(this, it) {}
            }
        )
    }

    override fun onToolbarStateChanged(toolbarView: View, state: LoadState) {
        // The title is set to the same text whatever the load state is.
        viewModel.toolbar.setTitle("考试")
    }

    /**
     * 跳转到考试页面
     */
    private fun launchExercise(examItem: ExamModel) {
        ExamExerciseActivity.start(
            this,
            viewModel.subjectId,
            examItem.examId,
            examItem.times
        )
    }
}
