/*
 * Lists the exams of one project and turns a tap on an exam into either the exercise screen or a
 * dialog first. Launcher.start puts the project id and type into the intent. onCreate copies them
 * into the view model and asks for user info, whose callback sets the user id and reloads;
 * onResume reloads as well. The Compose content observes the view model's exam list and hands it,
 * with the project type and the click handler, to ExamPager. A tap asks the view model for the
 * exam status, and each status callback opens a dialog or the exercise.
 */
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
import app.exam.list.ExamPager
import app.page.LoadState
import app.page.StatefulToolbarActivity
import com.ixdalio.exam.api.ExamModel
import user.getUserInfo

class ExamListActivity : StatefulToolbarActivity() {
    companion object Launcher {
        /**
         * The extra keys here must match the ones onCreate reads back, or both ids end up as empty
         * strings.
         */
        fun start(context: Context, projectId: String, projectType: String) {
            val launchIntent = Intent(context, ExamListActivity::class.java)
            launchIntent.putExtra("ProjectId", projectId)
            launchIntent.putExtra("ProjectType", projectType)
            context.startActivity(launchIntent)
        }
    }

    /**
     * viewModels() scopes the view model to this activity, so it outlives configuration changes;
     * provideViewModel hands the same instance to the base class.
     */
    val viewModel: ExamListViewModel by viewModels()

    override fun provideViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The user id is set inside a callback tied to this activity's scope, so it may arrive after
        // the ids below have been set and after the first load; the list is loaded again then.
        this.getUserInfo {
            viewModel.userId = it.id
            viewModel.loadExamList()
        }
        // The "ProjectId" extra is passed to projectId, and a missing extra becomes an empty
        // string rather than null.
        viewModel.projectId = intent?.getStringExtra("ProjectId") ?: ""
        // The project type is read by ExamPager and by launchExercise, so an empty value is passed
        // on to both.
        viewModel.projectType = intent?.getStringExtra("ProjectType") ?: ""
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onCreate and again on every return to this screen, so the list is
        // reloaded after coming back from an exam.
        viewModel.loadExamList()
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        return ComposeView(this).apply {
            setContent {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The empty initial value lets the pager render before the view model
                    // publishes its first list.
                    val examList by viewModel.examList.observeAsState(initial = emptyList())
                    // weight(1f) gives the pager all the height left over after the fixed 80dp
                    // spacer below it.
                    ExamPager(
                        Modifier.weight(1f),
                        viewModel.projectType,
                        examList,
                        onClickExam
                    )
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
     * ExamPager on every recomposition. What happens next depends on the status returned by
     * loadExamStatus.
     */
    private val onClickExam: (examItem: ExamModel) -> Unit = { examItem ->
        viewModel.loadExamStatus(
            examId = examItem.examId,
            onExamAvailable = {
                if (examItem.times < 0) {
                    // A negative times launches at once, so with times -1 the exercise opens
                    // directly. With times 0 or 3 the attempt warning is shown first.
                    launchExercise(examItem)
                } else {
                    ExamDialogs.showAttemptWarning(
                        this,
                        positiveClick = { launchExercise(examItem) },
                        negativeClick = {}
                    )
                }
            },
            onExamInProgress = { recordId ->
                ExamDialogs.showRetryOrContinue(
                    this,
                    positiveClick = { launchExercise(examItem) },
                    negativeClick = {
                        viewModel.loadSubmitPaper(
                            recordId = recordId,
                            userAnswer = emptyList(),
                            onSuccess = {
                                if (examItem.times < 0) {
                                    // Reached only after the in-progress record was submitted with
                                    // no answers. It then applies the same times check as an
                                    // available exam.
                                    launchExercise(examItem)
                                } else {
                                    ExamDialogs.showAttemptWarning(
                                        this,
                                        positiveClick = { launchExercise(examItem) },
                                        negativeClick = {}
                                    )
                                }
                            },
                            onFailure = {
                                ExamDialogs.showMessage(this, it) {}
                            }
                        )
                    }
                )
            },
            onExamInsufficient = {
                ExamDialogs.showNoAttemptsLeft(this) {}
            },
            onExamUnavailable = {
                ExamDialogs.showMessage(this, it) {}
            }
        )
    }

    override fun onToolbarStateChanged(toolbarView: View, state: LoadState?) {
        // The toolbar text is set on every state change, whatever the state and including null.
        viewModel.actionText.value = "考试"
    }

    /**
     * 跳转到考试页面
     */
    private fun launchExercise(examItem: ExamModel) {
        // times is passed on unchanged from the tapped row, together with the project type and the
        // exam id.
        ExamExerciseActivity.start(
            this,
            viewModel.projectType,
            examItem.examId,
            examItem.times
        )
    }
}
