package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color

// Object holding the content of step navigation buttons.
internal object StepComposables {

    // Content of the "Next Step" button.
    // Displays the text at a font size of 18sp.
    val nextStepButton: @Composable RowScope.() -> Unit = {
        Text("\u4e0b\u4e00\u6b65", fontSize = 18.sp, color = Color.White)
    }

    // Content of the "Finish" button.
    // Like nextStepButton, it displays the text at a font size of 18sp in the same color.
    val finishButton: @Composable RowScope.() -> Unit = {
        Text("\u5b8c\u6210", fontSize = 18.sp, color = Color.White)
    }

}
