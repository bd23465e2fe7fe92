/*
 * Base activity that shows a Compose top bar and swaps the content container's child according to
 * a view model's page state. onCreate inflates the layout, takes an optional view model from
 * provideViewModel, binds the bar title to actionText, then observes pageState. Each state change
 * first notifies onToolbarStateChanged. It then shows a loading frame, the subclass's content
 * view, or a tips view. Content is built only when the state becomes Ready.
 */
package app.page

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.databinding.ActivityStatefulBinding
import app.topbar.InflatedFrameView
import app.topbar.TipsView
import app.topbar.TopAppBarWithBack

/**
 * 基于状态的Activity加载框架
 */
abstract class StatefulToolbarActivity : AppCompatActivity() {
    protected lateinit var binding: ActivityStatefulBinding
    protected var viewModelOverride: PageViewModel? = null // provideViewModel() 覆写到这

    protected val activeViewModel: PageViewModel
        get() = viewModelOverride ?: viewModel

    private val viewModel: PageViewModel by viewModels()

    /**
     * Returning null keeps the default viewModels() instance. The result is read once in onCreate,
     * after setContentView and before anything reads activeViewModel.
     */
    protected abstract fun provideViewModel(): PageViewModel?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatefulBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModelOverride = provideViewModel()
        binding.statefulToolbar.setContent {
            // The title is an empty string until actionText has a value.
            val showTitle by activeViewModel.actionText.observeAsState("")
            TopAppBarWithBack(title = showTitle) {
                onBackPressed()
            }
        }
        // Tells the toolbar the current state at once. When the observer first fires, the same
        // state may be reported a second time.
        onToolbarStateChanged(binding.statefulToolbar, activeViewModel.pageState.value)
        activeViewModel.pageState.observe(this) { pageState ->
            onLoadStateChanged(savedInstanceState, pageState)
        }
    }

    /**
     * 页面状态变化时通知工具栏
     */
    protected open fun onToolbarStateChanged(toolbarView: View, pageState: LoadState?) {
    }

    private fun onLoadStateChanged(savedInstanceState: Bundle?, pageState: LoadState?) {
        val binding = binding
        onToolbarStateChanged(binding.statefulToolbar, pageState)
        when (pageState) {
            LoadState.Loading -> {
                binding.contentContainer.removeAllViews()
                binding.contentContainer.addView(InflatedFrameView(binding.contentContainer.context))
            }

            LoadState.Ready -> {
                binding.contentContainer.removeAllViews()
                // As in the fragment, a null content view is turned into the empty state here.
                val contentView = createContentView(savedInstanceState)
                if (contentView != null) {
                    binding.contentContainer.addView(contentView)
                } else {
                    // This calls the Empty branch directly, so pageState stays Ready and
                    // buttonText keeps its value. The fragment, by contrast, clears buttonText and
                    // publishes Empty.
                    onLoadStateChanged(savedInstanceState, LoadState.Empty)
                }
            }

            LoadState.Empty -> {
                binding.contentContainer.removeAllViews()
                val tipsView = TipsView(binding.contentContainer.context)
                tipsView.showTips = activeViewModel.buttonText
                tipsView.showTip(activeViewModel.message, activeViewModel.retryAction)
                binding.contentContainer.addView(tipsView)
            }

            else -> {}
        }
    }

    /**
     * 创建显示内容的view (延迟到[LoadState.Ready]时)
     */
    abstract fun createContentView(savedInstanceState: Bundle?): View?
}
