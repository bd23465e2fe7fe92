/*
 * Sealed set of UI states: two singleton states, plus a tips state carrying text, an action label
 * and a click handler.
 */
package app.page

sealed interface UiState {
    object Hidden : UiState

    object Dismissed : UiState

    /**
     * 显示各种Tips
     */
    class TipsState(val tips: String, val actionLabel: String = "", val onActionClick: () -> Unit = {}) : UiState

}
