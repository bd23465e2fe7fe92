/*
 * Holds the composable pieces of a page as lambdas: a header bar plus title, empty-state and
 * spacer items. The item lambdas take a LazyItemScope receiver, so they run as item content inside
 * a lazy list.
 */
package app.talretec

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarWithSubtitle

object HotJobComposables {

    /**
     * Header bar of the page.
     */
    val headerContent: @Composable () -> Unit = {
        TopAppBarWithSubtitle("")
    }

    val titleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "", Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = ThemeColorsProvider.colors.title, fontSize = 18.sp
        )
    }

    /**
     * The text fills the width and is padded 80dp on all sides, so the centered message sits well
     * away from the edges.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            "暂无热门职位", Modifier.fillMaxWidth().padding(80.dp),
            textAlign = TextAlign.Center
        )
    }

    /**
     * A fixed 32dp gap of blank space.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }
}
