/*
 * Supplies a fixed end-of-list row for lazy lists: a gray 12sp message centered in a 47dp-high,
 * full-width row.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorLightGray

object NoMoreDataFooter {

    /**
     * The LazyItemScope receiver type lets this lambda be passed straight to LazyListScope.item,
     * and because it is kept in an object, every list reuses the same lambda instance.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier
                .height(47.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "没有更多数据了",
                color = colorLightGray,
                fontSize = 12.sp
            )
        }
    }
}
