/*
 * Base fragment that swaps the child of a content container according to a page state held in a
 * view model. onCreateView inflates the shared layout and observes pageState for the view's
 * lifetime. Each state change replaces the container's child with a loading frame, the subclass's
 * content view, or a tips view built from the view model's button text, message and retry action.
 * Subclasses supply content only through createContentView, since onCreateView is final.
 */
package app.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.FragmentStatefulBinding
import app.topbar.InflatedFrameView
import app.topbar.TipsView

/**
 * 封装基于状态的Fragment加载框架
 */
abstract class BaseStatefulFragment : Fragment() {
    protected var binding: FragmentStatefulBinding? = null
    protected var viewModelOverride: PageViewModel? = null

    private val viewModel: PageViewModel by viewModels()

    /**
     * An override must be set before onCreateView, because the observer subscribes to whichever
     * model this returns at that moment. While an override exists, the default viewModels()
     * instance is never created, since the elvis operator never reads it.
     */
    protected var activeViewModel: PageViewModel
        get() = viewModelOverride ?: viewModel
        set(value) {
            viewModelOverride = value
        }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = run {
        this.binding = FragmentStatefulBinding.inflate(inflater, container, false)
        activeViewModel.pageState.observe(viewLifecycleOwner) { pageState ->
            onLoadStateChanged(inflater, container, savedInstanceState, pageState)
        }
        binding?.root
    }

    protected open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    private fun onLoadStateChanged(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, pageState: LoadState?) {
        // Returns early once onDestroyView has cleared the binding.
        val binding = binding ?: return
        when (pageState) {
            LoadState.Loading -> {
                binding.contentContainer.removeAllViews()
                binding.contentContainer.addView(InflatedFrameView(binding.contentContainer.context))
            }

            LoadState.Ready -> {
                val contentView = createContentView(inflater, container, savedInstanceState)
                // A null view clears buttonText and publishes Empty, so the tips view is built by
                // the Empty branch. The loading frame stays in the container until then.
                if (contentView == null) {
                    activeViewModel.buttonText = ""
                    activeViewModel.pageState.value = LoadState.Empty
                } else {
                    binding.contentContainer.removeAllViews()
                    binding.contentContainer.addView(contentView)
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
}
