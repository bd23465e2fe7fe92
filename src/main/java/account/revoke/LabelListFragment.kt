/*
 * Hosts a Compose list of labels inside a Fragment, with no XML layout. State lives in a
 * UserCategoryViewModel scoped to the activity, so this fragment reads the same uiState, labels,
 * selectedLabel and selectedPosition that other parts of that activity see. Tapping a label stores
 * it as selectedLabel and then sets selectedPosition to 2.
 */
package account.revoke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.page.pageScaffold

class LabelListFragment : Fragment() {
    /**
     * Scoped to the host activity rather than this fragment, so the instance survives this
     * fragment and is shared with siblings.
     */
    private val viewModel by activityViewModels<UserCategoryViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        return ComposeView(context).apply {
            setContent {
                // Recomposes on each new uiState emission; .value is the latest state.
                val uiState = viewModel.uiState.collectAsState().value
                pageScaffold(
                    pageStatus = uiState,
                ) {
                    // verticalScroll lets a list taller than the screen scroll, but every label is
                    // composed at once rather than lazily.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState())
                            .padding(
                                horizontal = 16.dp,
                                vertical = 8.dp
                            )
                    ) {
                        // The empty-list initial value means nothing renders until the LiveData
                        // holds labels. The label is assigned before selectedPosition changes, so
                        // it is already set when the position update is seen.
                        viewModel.labels.observeAsState(listOf()).value.forEach { model ->
                            LabelItem(
                                model,
                                onClick = {
                                    viewModel.selectedLabel = it
                                    viewModel.selectedPosition.value = 2
                                }
                            )
                            // The 16dp gap also follows the last label.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
        }
    }

}
