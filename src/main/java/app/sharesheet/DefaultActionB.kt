/*
 * Empty default callback that ShareSheetLayout uses for onMomentShare.
 */
package app.sharesheet

internal object DefaultActionB : () -> Unit {
    override fun invoke() {
    }
}
