/*
 * Holds identifiers attached to a playlist item.
 */
package app.course.ui

/**
 * Every field has a default, so callers set only the ids they have.
 */
data class PlaylistItemExtensionInfo(
    val projectId: String = "",
    val courseId: String = "",
    val chapterId: String = "",
    val sectionId: String = "",
    val showStudyStatus: Boolean = false
)
