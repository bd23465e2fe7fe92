/*
 * Empty default callback that ShareSheetLayout uses for onCopyUrl.
 */
package app.sharesheet

internal object DefaultActionD : () -> Unit {
    override fun invoke() {
    }
}
