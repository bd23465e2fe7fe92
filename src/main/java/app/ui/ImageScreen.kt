/*
 * Shows a full-screen zoomable image under a top bar whose action button opens a share dialog and
 * whose back button pops the navigation stack. ShareDialog wraps the whole Scaffold and passes a
 * dialog handle to its content, so the top bar can open it later from a coroutine.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.course.ui.ShareDialog
import app.course.ui.ShareInfoModel
import app.topbar.TopAppBarWithActions
import app.topbar.ZoomImage
import kotlinx.coroutines.launch

@Composable
fun ImageScreen(navController: NavHostController, title: String, imageUrl: String, model: ShareInfoModel) {
    // The scope is remembered, so the same scope is kept across recompositions and each action
    // click launches into it.
    val coroutineScope = rememberCoroutineScope()
    // Inside this screen, shareDialog is opened only by the top bar action click, never when the
    // screen is first composed.
    ShareDialog(model) { shareDialog ->
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopAppBarWithActions(
                    title = title,
                    onActionClick = {
                        coroutineScope.launch {
                            // show() is called inside a coroutine launched from rememberCoroutineScope,
                            // so it runs in the screen's composition scope and is cancelled when
                            // the screen leaves.
                            shareDialog.show()
                        }
                    },
                    onBackClick = {
                        navController.popBackStack()
                    }
                )
            },
            content = {
                ZoomImage(imageUrl)
            }
        )
    }
}
