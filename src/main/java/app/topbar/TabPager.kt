/*
 * Builds a tab header above a horizontally swipeable pager. Both read one pager state, so tapping
 * a tab moves the pager and swiping changes which tab is highlighted. The title list sets both the
 * number of tabs and the number of pages. The caller's lambda draws each page by its index. A
 * short gradient bar, rebuilt from the current page, sits centred under the selected tab.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabPagerScaffold(
    tabTitle: List<String>,
    selectedPage: @Composable (Int) -> Unit
) {
    Column(Modifier.fillMaxWidth()) {

        // The pager state is the only holder of the selected index; TabRow, each Tab and
        // HorizontalPager all read currentPage, so they stay in step without separate selection
        // state.
        val pagerState = rememberPagerState()
        // scrollToPage is a suspend function, so tab clicks need a coroutine scope tied to this
        // composition.
        val scope = rememberCoroutineScope()

        // The indicator lambda is recreated with the current page on every recomposition, and
        // divider = {} drops the row's default bottom line.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color.White,
            indicator = createTabIndicator(pagerState.currentPage),
            divider = {}
        ) {

            tabTitle.forEachIndexed { index, title ->
                val selected = pagerState.currentPage == index
                // A click jumps straight to the page without animation; the resulting change to
                // currentPage recomposes the row with the new selection colours and indicator.
                Tab(
                    selected = selected,
                    onClick = { scope.launch { pagerState.scrollToPage(index) } },
                    text = {
                        Text(
                            text = title,
                            color = if (selected) TitleColor else ContentColor,
                            fontSize = 16.sp
                        )
                    }
                )
            }
        }
        // Page indices passed to selectedPage run from 0 to tabTitle.size - 1, so an empty title
        // list gives no pages.
        HorizontalPager(
            count = tabTitle.size,
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) {
            selectedPage(it)
        }
    }
}

/**
 * Returns the lambda for TabRow's indicator slot; indexing tabPositions throws if selectedTabIndex
 * is outside the tab list. Example: a tab at left 100dp with width 80dp and the default 20dp bar
 * gives offsetX = 100 + 40 - 10 = 130dp, so the bar spans 130 to 150dp, centred at 140dp.
 * wrapContentSize(BottomStart) pins the bar to the bottom-left before the offset is applied.
 */
@Composable
fun createTabIndicator(
    selectedTabIndex: Int,
    width: Dp = 20.dp,
    height: Dp = 2.dp
): @Composable (List<TabPosition>) -> Unit = { tabPositions ->
    val tab = tabPositions[selectedTabIndex]
    // Center the indicator under the selected tab
    val offsetX = tab.left + tab.width / 2 - width / 2
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = offsetX)
            .size(width, height)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        BrandColor,
                        DividerColor
                    )
                ),
                shape = RoundedCornerShape(50)
            )
    )
}
