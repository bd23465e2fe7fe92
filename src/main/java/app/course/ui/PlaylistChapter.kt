/*
 * Playlist chapter with child sections and its own expand state.
 */
package app.course.ui

import androidx.lifecycle.MutableLiveData

/** 视频列表单节信息 */
data class PlaylistChapter(
    val id: String,
    val name: String,
    val isLast: Boolean,
    val subLevel: List<PlaylistSection>,
    val extensionInfo: PlaylistItemExtensionInfo
) {
    /**
     * It sits outside the constructor, so equals ignores it, and copy resets it to collapsed.
     */
    val expanded: MutableLiveData<Boolean> = MutableLiveData(false)
}
