/*
 * Renders a page whose body depends on a UiState. pageScaffold builds a Scaffold with optional top
 * and bottom bars and passes its inner padding to pageContent, which shows an error panel, a
 * centred spinner or the caller's ready content. Only the ready content receives the Scaffold
 * padding; the error and loading views fill the width without it.
 */
package app.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.topbar.colorGray
import app.topbar.colorRed

@Composable
fun pageScaffold(
    modifier: Modifier = Modifier,
    pageStatus: UiState,
    topBar: @Composable () -> Unit = { },
    bottomBar: @Composable () -> Unit = { },
    readyContent: @Composable (PaddingValues) -> Unit
) {
    // The Scaffold's content lambda supplies padding that reserves room for the bars, and it is
    // forwarded so readyContent can avoid drawing under them.
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
    ) { paddingValues ->
        pageContent(
            pageStatus = pageStatus,
            paddingValues = paddingValues,
            readyContent = readyContent
        )
    }
}

@Composable
fun pageContent(
    pageStatus: UiState,
    paddingValues: PaddingValues = PaddingValues(),
    readyContent: @Composable (PaddingValues) -> Unit
) {
    // TipsState is matched by type because it carries data, while Hidden and Dismissed are matched
    // by equality. Any other UiState draws nothing and leaves the slot empty.
    when (pageStatus) {
        is UiState.TipsState -> renderError(pageStatus)
        UiState.Hidden -> renderLoading()
        UiState.Dismissed -> readyContent(paddingValues)
        else -> Unit
    }
}

@Composable
private fun renderLoading() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        CircularProgressIndicator(color = colorRed)
    }
}

@Composable
private fun renderError(errorInfo: UiState.TipsState) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = errorIcon),
            contentDescription = null
        )
        Text(
            text = errorInfo.tips,
            color = colorGray,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The action button appears only when a label is supplied; an empty actionLabel leaves
        // just the icon and message.
        if (errorInfo.actionLabel.isNotEmpty()) {
            // RoundedCornerShape(50) is a percentage, so the corners are half the height and the
            // button becomes a pill. Its width can grow past 230 dp for a long label but never
            // drops below it.
            Button(
                onClick = errorInfo.onActionClick,
                modifier = Modifier.widthIn(min = 230.dp).height(44.dp),
                elevation = null,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorRed)
            ) {
                Text(
                    text = errorInfo.actionLabel,
                    color = Color.White,
                    fontSize = 18.sp
                )
            }
        }
    }
}
