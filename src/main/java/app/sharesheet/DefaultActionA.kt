/*
 * Empty default callback that ShareSheetLayout uses for onWeChatShare.
 */
package app.sharesheet

internal object DefaultActionA : () -> Unit {
    override fun invoke() {
    }
}
