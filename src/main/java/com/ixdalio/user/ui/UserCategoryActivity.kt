/*
 * Runs a two-step profile setup: the step number held in the view model's selectedPosition drives
 * the header texts and the fragment shown in the container, while keyword feeds the toolbar action
 * label, which Compose observes and whose click finishes the activity. On first creation the step
 * is set to 1 and category data loading starts. After recreation the retained view model keeps its
 * step, and the observer applies that step again.
 */
package com.ixdalio.user.ui

import account.revoke.InterestFragment
import account.revoke.LabelListFragment
import account.revoke.UserCategoryViewModel
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.topbar.AppToolbarButtonInfo
import app.topbar.TopAppBarWithSubtitle
import app.ui.binding.ConstraintLayoutBinding
import user.ResourceColors
import user.getUserInfo

class UserCategoryActivity : AppCompatActivity() {
    private val viewModel: UserCategoryViewModel by viewModels()
    private lateinit var binding: ConstraintLayoutBinding

    /**
     * Colours the first character with the highlight colour and the rest with the normal colour.
     * For example, "1/2" becomes "1" in [0,1) and "/2" in [1,3). The step text needs at least one
     * character, because the first span always ends at index 1.
     */
    private fun buildStepText(step: String): SpannableString {
        return SpannableString(step).apply {
            setSpan(
                ForegroundColorSpan(getColor(ResourceColors.stepHighlight)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(getColor(ResourceColors.stepNormal)),
                1,
                step.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConstraintLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The user id reaches the view model only through this callback, after setContent and the
        // step observer may already have run.
        getUserInfo {
            viewModel.userId = it.id
        }

        binding.composeView.setContent {
            val skipText by viewModel.keyword.observeAsState("")
            TopAppBarWithSubtitle(
                actionButton = AppToolbarButtonInfo(
                    labelText = skipText,
                    onClick = { finish() }
                )
            )
        }

        // Shows the page for the given step; any other value is treated as an error.
        fun handleStepResult(int: Int?) = when (int) {
            1 -> {
                // Step 1 gives the toolbar action a non-empty label. Step 2 clears it to an empty
                // string.
                viewModel.keyword.value = "跳过"
                binding.titleView.text = buildStepText("1/2")
                binding.detailView.text = "选择您的身份"
                binding.subtitleView.text = "请放心选择，登录后可以随时修改"
                val ft = supportFragmentManager.beginTransaction()
                // replace drops whatever fragment the container holds, so moving between steps
                // never stacks fragments.
                ft.replace(binding.fragmentContainer.id, LabelListFragment())
                ft.commit()
            }

            2 -> {
                viewModel.keyword.value = ""
                binding.titleView.text = buildStepText("2/2")
                binding.detailView.text = "选择你感兴趣的分类"
                binding.subtitleView.text = "我们将提供更精准的课程和服务"
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(binding.fragmentContainer.id, InterestFragment())
                ft.commit()
            }

            else -> {
                // Reached for null or any step other than 1 and 2, after a message is shown.
                Toast.makeText(this@UserCategoryActivity, "信息错误，请重试", Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        }

        // The observer is registered before the initial value is set. LiveData delivers the
        // current step once the activity is started, including the step kept across a
        // configuration change.
        viewModel.selectedPosition.observe(this) { step -> handleStepResult(step) }
        // Null only on a fresh view model, so the data load and the reset to step 1 happen once
        // per view-model lifetime.
        if (viewModel.selectedPosition.value == null) {
            viewModel.selectedPosition.value = 1
            viewModel.loadCategoryData()
        }
    }
}
