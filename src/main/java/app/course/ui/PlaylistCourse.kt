/*
 * Playlist course node with untyped children and expand state.
 */
package app.course.ui

import androidx.lifecycle.MutableLiveData

/** 视频列表课程信息 */
data class PlaylistCourse(
    val id: String,
    val name: String,
    val subLevel: List<Any>,
    val extensionInfo: PlaylistItemExtensionInfo
) {
    /**
     * It is excluded from equals, and copy resets it to collapsed.
     */
    val expanded: MutableLiveData<Boolean> = MutableLiveData(false)
}
