/*
 * Page states that choose between the loading frame, the content view and the tips view.
 */
package app.page

enum class LoadState {
    Loading, Ready, Empty
}
