/*
 * Empty default callback that ShareSheetLayout uses for onSystemShare.
 */
package app.sharesheet

internal object DefaultActionC : () -> Unit {
    override fun invoke() {
    }
}
