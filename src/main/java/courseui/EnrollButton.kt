/*
 * One full-width button whose tap launches a coroutine that gets the user profile through
 * UserRepository and then branches on isSignIn. The caller supplies the text, and both outcomes
 * are lambdas, so the caller decides what enrolling and signing in do.
 */
package courseui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.topbar.ColumnButton
import kotlinx.coroutines.launch
import user.UserRepository
import user.isSignIn

/**
 * The bottom button of the course page: signed in, it runs onEnroll; signed out, onLogin.
 */
@Composable
fun EnrollButton(text: String, onLogin: () -> Unit, onEnroll: () -> Unit) {
    val context = LocalContext.current
    // The scope ends when the button leaves the composition, which cancels a profile request still
    // in flight.
    val scope = rememberCoroutineScope()
    Box(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 8.dp)) {
        ColumnButton(text = text, modifier = Modifier.fillMaxWidth(), onClick = {
            scope.launch {
                UserRepository.requireProfile(context) { profile ->
                    if (profile.isSignIn) onEnroll() else onLogin()
                }
            }
        })
    }
}
