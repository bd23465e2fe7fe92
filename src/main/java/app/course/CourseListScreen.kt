/*
 * Renders a course list grouped by category, loading data for `occupationId` through
 * `CourseListViewModel` and reading `courses`, `limit` and `isLoading` from it. When there is more
 * than one category, a horizontally scrolling tab row and a title item per group appear above the
 * lazy list. Picking a category from a tab or from a chip in the Popup panel sets
 * `viewModel.limit`, then scrolls the lazy list to `countVisibleCourses()`. The `isLoading` flag
 * alone decides whether the panel is shown: the gradient button sets it, and every close path
 * clears it. Tapping a course card navigates by its type and mode.
 */
package app.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.navigation.NavController
import com.ixdalio.course.api.CourseMode
import com.ixdalio.course.api.CourseType
import app.course.ui.CourseCard
import app.page.pageScaffold
import app.topbar.TopAppBarWithBack
import app.topbar.ThemeColorsProvider
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.coroutines.launch

/**
 * 分类标题
 */
@Composable
private fun CategoryTitle(text: String) {
    // Top padding is twice the bottom padding, so each title sits closer to the cards of its own
    // group than to the group above.
    Text(
        text = text,
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        color = ThemeColorsProvider.colors.title,
        fontSize = 18.sp
    )
}

/**
 * 分类展开面板
 */
@Composable
private fun CategoryList(
    viewModel: CourseListViewModel,
    onCategoryClick: (Int) -> Unit
) {
    // Each way of closing the panel clears `isLoading`, because that flag alone keeps
    // `CategoryList` in the composition. This includes a dismiss request from the Popup, the
    // arrow, the mask and a chip choice.
    Popup(onDismissRequest = { viewModel.isLoading = false }) {
        // The top padding (the top bar's 56 dp) leaves the top bar visible above the panel.
        Column(
            modifier = Modifier
                .padding(top = 56.dp)
                .fillMaxSize()
        ) {
            // This is the opaque header block of the panel. The semi-transparent mask fills the
            // remaining height below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeColorsProvider.colors.background)
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "分类选择",
                        color = ThemeColorsProvider.colors.description,
                        fontSize = 13.sp
                    )
                    // This reuses the expand drawable rotated 180°, so it points the opposite way
                    // from the opening button, and tapping it closes the panel.
                    Image(
                        painter = painterResource(R.drawable.ic_expand_category),
                        contentDescription = "展开全部分类",
                        modifier = Modifier
                            .size(15.dp)
                            .rotate(180f)
                            .clickable { viewModel.isLoading = false }
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Chips wrap onto new lines, so every category is visible at once, unlike the
                // single scrolling tab row.
                FlowRow(
                    mainAxisSpacing = 18.dp,
                    crossAxisSpacing = 20.dp
                ) {
                    // Chips are matched to `limit` by position in the map's key order, the same
                    // order the tabs and list groups use, so a chip index and a tab index name the
                    // same category.
                    viewModel.courses.keys.forEachIndexed { index, it ->
                        CategoryChip(
                            text = it,
                            selected = viewModel.limit == index,
                            onClick = { onCategoryClick(index) }
                        )
                    }
                }
            }

            // 半透明遮罩，点击关闭面板
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable { viewModel.isLoading = false }
            )
        }
    }
}

/**
 * 课程列表页面
 */
@Composable
fun CourseListScreen(
    navController: NavController,
    viewModel: CourseListViewModel,
    occupationId: String
) {
    // This scope is tied to this composition, so scroll animations launched from taps are
    // cancelled when the screen leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The effect is keyed on `viewModel` only. `loadList` runs once per view model instance, and a
    // new `occupationId` with the same view model does not reload.
    LaunchedEffect(viewModel) {
        viewModel.loadList(occupationId)
    }
    // `viewModel.uiState` is handed to the scaffold together with the top bar and the
    // `readyContent` lambda that builds the list.
    pageScaffold(
        pageStatus = viewModel.uiState,
        topBar = {
            TopAppBarWithBack(
                title = "全部课程",
                onBackClick = {
                    navController.popBackStack()
                }
            )
        },
        readyContent = {innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
            ) {
                // `scrollState` drives the tab row and `listState` drives the course list. Both
                // are remembered inside `readyContent`, so they live only while this content is
                // composed.
                val scrollState = rememberScrollState()
                val listState = rememberLazyListState()
                // 分类选项卡
                if (viewModel.courses.size > 1) {
                    // The Box stacks the expand button and the panel over the scrolling tab row
                    // instead of placing them beside it.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .fillMaxWidth()
                                .horizontalScroll(scrollState),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.width(6.dp))
                            // Each tab is selected when its position equals `limit`. For example,
                            // with `limit` = 2 only the third key is highlighted.
                            viewModel.courses.keys.forEachIndexed { index, it ->
                                CategoryTab(
                                    text = it,
                                    selected = viewModel.limit == index,
                                    modifier = Modifier.clickable {
                                        // A coroutine is needed because `animateScrollToItem`
                                        // suspends.
                                        coroutineScope.launch {
                                            // `limit` is assigned before the scroll call, so
                                            // `countVisibleCourses()` is read after the new index
                                            // is in place.
                                            viewModel.limit = index
                                            listState.animateScrollToItem(viewModel.countVisibleCourses())

                                        }
                                    }
                                )
                            }

                            // The 64 dp trailing space is wider than the 58 dp overlay button, so
                            // the last tab can be scrolled fully out from under it.
                            Spacer(modifier = Modifier.width(64.dp))
                        }

                        // The overlay button, and with it the way to open the panel, exists only
                        // with seven or more categories.
                        if (viewModel.courses.keys.size > 6) {
                            // The gradient is transparent at the left edge and solid background
                            // from 30% onward, so tabs fade out beneath the icon instead of being
                            // cut off.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .height(45.dp)
                                    .width(58.dp)
                                    .background(
                                        Brush.horizontalGradient(
                                            0.0f to Color.Transparent,
                                            0.3f to ThemeColorsProvider.colors.background,
                                            1.0f to ThemeColorsProvider.colors.background
                                        )
                                    )
                                    .clickable { viewModel.isLoading = true }
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_expand_category),
                                    contentDescription = "展开全部分类",
                                    modifier = Modifier
                                        .size(15.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }

                        // 分类展开面板
                        if (viewModel.isLoading) {
                            // A chip choice closes the panel first and then updates `limit`, so
                            // the panel disappears while both scrolls animate.
                            CategoryList(viewModel) { index ->
                                coroutineScope.launch {
                                    viewModel.isLoading = false
                                    viewModel.limit = index
                                    // The tab row scrolls to a position proportional to the chosen
                                    // index. For example, if `perGroupLimit(scrollState.maxValue)`
                                    // returns 120 and index is 3, the row animates to 360 px.
                                    scrollState.animateScrollTo(viewModel.perGroupLimit(scrollState.maxValue) * index)
                                    // This runs after the tab-row scroll completes, because both
                                    // calls are suspending and sequential in one coroutine.
                                    listState.animateScrollToItem(viewModel.countVisibleCourses())
                                }
                            }
                        }
                    }

                    // The divider is drawn only together with the tab row, so a single-category
                    // list has no rule above it.
                    Divider(
                        color = ThemeColorsProvider.colors.divider,
                        thickness = 0.5.dp
                    )
                }

                // 课程列表
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // Items are emitted per map entry: an optional title keyed by the category
                    // name, then that category's cards. Group order in the list is therefore the
                    // map's iteration order.
                    viewModel.courses.forEach { (name, courses) ->
                        if (viewModel.courses.size > 1) {
                            // The title is keyed by the category name so it keeps its identity
                            // when groups are added or removed.
                            item(key = name) {
                                CategoryTitle(name)
                            }
                        }
                        // Keys share one namespace with the category-name keys. A lazyKey
                        // repeated across categories, or equal to a category name, makes
                        // LazyColumn throw.
                        items(courses.size, key = { index -> courses[index].lazyKey }) { index ->
                            CourseCard(courses[index], onClick = {
                                when (it.type) {
                                    // A common course opens its detail page by id.
                                    CourseType.CommonType -> {
                                        navController.navigateToCourseDetail(it.id)
                                    }

                                    // A project course splits on mode: offline mode opens the live
                                    // page, and any other mode opens the project page. Types
                                    // outside these two branches fall to the empty `else`, so
                                    // tapping them does nothing.
                                    CourseType.ProjectType -> {
                                        if (it.mode == CourseMode.OfflineMode) {
                                            navController.navigateToCourseLive(it.id)
                                        } else {
                                            navController.navigateToProject(it.id)
                                        }
                                    }

                                    else -> {}
                                }
                            })
                        }
                    }
                    // The trailing spacer has no key, so it cannot collide with the category or
                    // course keys.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        },
    )
}

/**
 * 展开面板中的分类选项
 */
@Composable
private fun CategoryChip(text: String, selected: Boolean, onClick: () -> Unit) {
    // The selected chip uses the brand color. The unselected background is a fixed color literal,
    // not a theme color.
    val backgroundColor = if (selected) ThemeColorsProvider.colors.brand else Color(0xFFF8F8F8)
    val textColor = if (selected) ThemeColorsProvider.colors.onColoredText else ThemeColorsProvider.colors.title

    // Clipping comes before the background, so the fill takes the pill shape that
    // `RoundedCornerShape(50)` gives (50% corners). `clickable` comes before `padding`, so the
    // padded area is part of the touch target.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 6.dp),
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
        )
    }
}

/**
 * 分类选项卡，选中时底部显示渐变指示条
 */
@Composable
private fun CategoryTab(text: String, selected: Boolean, modifier: Modifier) {
    // The caller's `modifier` carries the click handler, so the whole Box, including the
    // indicator, responds to taps.
    Box(modifier = modifier) {
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 12.dp),
            color = if (selected) ThemeColorsProvider.colors.brand else ThemeColorsProvider.colors.description,
            fontSize = 14.sp,
        )

        // The 20×2 dp indicator is aligned to the bottom centre and sits inside the text's 12 dp
        // vertical padding, so it adds no height to the tab.
        if (selected) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .size(20.dp, 2.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                ThemeColorsProvider.colors.brandLight,
                                ThemeColorsProvider.colors.brand
                            )
                        ),
                        RoundedCornerShape(50)
                    )
            )
        }
    }
}
