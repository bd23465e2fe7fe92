/*
 * Pairs a dialog button's label with the action run when it is tapped.
 */
package app.exam.list

data class DialogButtonInfo(
    val title: String,
    val onClick: () -> Unit
)
