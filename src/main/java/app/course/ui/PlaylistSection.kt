/*
 * Holds one playlist entry's display data and click callback, plus mutable progress and selection
 * holders for each instance.
 */
package app.course.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow

data class PlaylistSection(
    val id: String,
    val name: String,
    val duration: String,
    val isLast: Boolean,
    val onClick: (PlaylistSection) -> Unit,
    val extensionInfo: PlaylistItemExtensionInfo,
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy; a copy starts again at
     * NotStarted.
     */
    val state: MutableStateFlow<CourseStatus> = MutableStateFlow(CourseStatus.NotStarted)

    val selected = MutableLiveData(false)
}
