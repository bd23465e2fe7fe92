/*
 * Hosts MessageListScreen in a ComposeView wrapped in UserProvider, so the screen can read
 * LocalUserInfo; its view model comes from viewModel().
 */
package messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import message.list.MessageListScreen
import user.UserProvider

/**
 * Hosts the system message list (MessageListScreen) in a ComposeView, for MessageListActivity.
 */
class MessageListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                UserProvider {
                    // activity is null once the fragment is detached, and then back does nothing.
                    MessageListScreen(viewModel(), onBackClick = { activity?.finish() })
                }
            }
        }
}
