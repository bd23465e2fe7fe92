/*
 * Carries the title, description and link that the share actions send.
 */
package app.course.ui

data class ShareInfoModel(
    val title: String,
    val description: String,
    val shareUrl: String,
)
