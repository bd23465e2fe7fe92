/*
 * Describes a message dialog with a required positive button and an optional negative one.
 */
package app.exam.list

data class DialogInfo(
    val message: String,
    val positiveButton: DialogButtonInfo,
    val negativeButton: DialogButtonInfo? = null
)
