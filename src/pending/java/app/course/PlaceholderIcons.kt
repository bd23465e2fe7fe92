package app.course

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.spacing

/**
 * Shared lazy-list item that only adds 16.dp of space, for use as padding at list edges.
 */
object PlaceholderIcons {
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.spacing(16.dp))
    }
}
