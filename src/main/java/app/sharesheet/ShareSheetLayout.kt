/*
 * Wraps caller content in a modal bottom sheet that starts hidden. The caller gets the sheet state
 * and uses it to open the sheet. Each of the four action clicks runs the matching caller callback
 * and then hides the sheet, while cancel only hides it. A back handler also hides the sheet, but
 * only while it is visible.
 */
package app.sharesheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A caller that leaves out a callback gets a no-op, so that action just closes the sheet; a
 * callback runs before the hide animation starts.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShareSheetLayout(
    onWeChatShare: () -> Unit = DefaultActionA,
    onMomentShare: () -> Unit = DefaultActionB,
    onSystemShare: () -> Unit = DefaultActionC,
    onCopyUrl: () -> Unit = DefaultActionD,
    content: @Composable (ModalBottomSheetState) -> Unit
) {
    // This scope is cancelled when the composable leaves composition, which stops any hide
    // animation still running.
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden, so it appears only after the content calls show() on the state it
    // is given.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )

    // Back press closes the sheet while it is shown
    BackHandler(enabled = sheetState.isVisible) {
        // hide() suspends while the animation runs, so it must be launched in the scope; calling
        // it directly inside the callback is not possible.
        coroutineScope.launch { sheetState.hide() }
    }

    // Only the top corners are rounded, so the bottom edge stays square.
    val radius = 15.dp
    ModalBottomSheetLayout(
        sheetContent = {
            ShareSheetContent(
                onWeChatClick = {
                    onWeChatShare()
                    coroutineScope.launch { sheetState.hide() }
                },
                onMomentClick = {
                    onMomentShare()
                    coroutineScope.launch { sheetState.hide() }
                },
                onThirdShareClick = {
                    onSystemShare()
                    coroutineScope.launch { sheetState.hide() }
                },
                onCopyUrlClick = {
                    onCopyUrl()
                    coroutineScope.launch { sheetState.hide() }
                },
                onCancelClick = {
                    coroutineScope.launch { sheetState.hide() }
                },
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = radius,
            topEnd = radius,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        content = { content(sheetState) }
    )
}
