/*
 * Draws one line of centred white 18sp text. The 16dp padding comes after the caller's modifier,
 * so any size or background the caller sets sits outside the padding.
 */
package uikit

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The course name shown over the player cover.
 */
@Composable
fun TitleText(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier = modifier.padding(16.dp), color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center)
}
