package account.revoke

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import user.UserStrings

// Object holding button content with a label from string resources
object TextButtonComposables {

    // Button content whose label is read from string resources
    val textButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(UserStrings.label), // Retrieve label text from resources
            color = Color.White,
            fontSize = 18.sp // Set font size to 18sp
        )
    }

}
