/*
 * A list-item lambda that closes a lazy course list with a centred 没有更多数据了 line. Because it
 * extends LazyItemScope, it can only be used as a lazy list item, for example item(content =
 * courseListFooter).
 */
package courselist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorLightGray

/**
 * Last row of the course list.
 */
val courseListFooter: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Text("没有更多数据了", color = colorLightGray, fontSize = 12.sp)
    }
}
