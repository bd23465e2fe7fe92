/*
 * Draws the screen's top app bars with Compose: four title bars that stack a centered title over
 * start- and end-aligned buttons inside a Box, and a user-category bar laid out as a Row. Every
 * bar wraps Material's TopAppBar with zero elevation and with padding taken from the status-bar
 * insets on start, top and end, so its content sits below the status bar. Each title goes through
 * the private AppBarText, which pads it by AppBarHeight on both sides so it does not run under a
 * button. Text buttons come from AppToolbarButtonInfo values and are left out when their labelText
 * is empty.
 */
package app.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * Back icon at the start, an optional centered title and an optional text button at the end. The
 * back icon is drawn in every case, which is why onBackClick has no default. With all other
 * defaults only the back icon shows, because an empty title and an empty subtitle label both skip
 * their parts.
 */
@Composable
fun TopAppBarTitle(
    title: String = "",
    iconResId: Int = ToolbarIcons.back,
    containerColor: Color = Color.Transparent,
    subtitle: AppToolbarButtonInfo = AppToolbarButtonInfo(labelText = ""),
    onBackClick: () -> Unit,
) {
    TopAppBar(
        backgroundColor = containerColor,
        elevation = 0.dp,
        contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyStart = true,
            applyTop = true,
            applyEnd = true,
        ),
    ) {
        // A Box lets the title and the buttons overlap: the title is centered across the full
        // width while the buttons are pinned to CenterStart and CenterEnd, so the title stays
        // centered on the bar however wide the buttons are.
        Box(
            modifier = Modifier.height(AppBarHeight).fillMaxWidth(),
        ) {
            // An empty title adds nothing to the layout, not even an empty Text.
            if (title.isNotEmpty()) {
                AppBarText(modifier = Modifier.align(Alignment.Center), text = title)
            }
            // The click area is the 40dp icon itself, since this Row has no padding of its own.
            Row(
                modifier = Modifier
                    .clickable(onClick = onBackClick)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Crop scales the drawable to fill the 40dp square and cuts off whatever overflows
                // it.
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            if (subtitle.labelText.isNotEmpty()) {
                // clickable comes before padding, so the 16dp padding lies inside the touch area
                // and enlarges it around the label.
                Row(
                    modifier = Modifier
                        .clickable(onClick = subtitle.onClick)
                        .align(Alignment.CenterEnd)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // With maxLines 1 and no overflow set, a long label is clipped rather than
                    // ellipsized, unlike the title.
                    Text(
                        text = subtitle.labelText,
                        color = subtitle.labelTextColor,
                        fontSize = subtitle.fontSize,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Same layout as TopAppBarTitle without the end button: back icon at the start and an optional
 * centered title.
 */
@Composable
fun TopAppBarWithBack(
    title: String = "",
    iconResId: Int = ToolbarIcons.back,
    containerColor: Color = Color.Transparent,
    onBackClick: () -> Unit,
) {
    TopAppBar(
        backgroundColor = containerColor,
        elevation = 0.dp,
        contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyStart = true,
            applyTop = true,
            applyEnd = true,
        ),
    ) {
        Box(
            modifier = Modifier.height(AppBarHeight).fillMaxWidth(),
        ) {
            if (title.isNotEmpty()) {
                AppBarText(modifier = Modifier.align(Alignment.Center), text = title)
            }
            Row(
                modifier = Modifier
                    .clickable(onClick = onBackClick)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Back icon at the start and a second icon at the end, both drawn in every case. onActionClick
 * defaults to a no-op, so the end icon still shows and takes taps but does nothing unless a
 * handler is passed.
 */
@Composable
fun TopAppBarWithActions(
    title: String = "",
    iconResId: Int = ToolbarIcons.back,
    secondIconResId: Int = ToolbarIcons.action,
    containerColor: Color = Color.Transparent,
    onActionClick: () -> Unit = {},
    onBackClick: () -> Unit,
) {
    TopAppBar(
        backgroundColor = containerColor,
        elevation = 0.dp,
        contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyStart = true,
            applyTop = true,
            applyEnd = true,
        ),
    ) {
        Box(
            modifier = Modifier.height(AppBarHeight).fillMaxWidth(),
        ) {
            if (title.isNotEmpty()) {
                AppBarText(modifier = Modifier.align(Alignment.Center), text = title)
            }
            Row(
                modifier = Modifier
                    .clickable(onClick = onBackClick)
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Row(
                modifier = Modifier
                    .clickable(onClick = onActionClick)
                    .align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = secondIconResId),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Text-only bar with no icons: the navigation and action buttons each appear only when their
 * labelText is non-empty. With every default the bar shows nothing, yet it still takes
 * AppBarHeight plus the status-bar inset.
 */
@Composable
fun TopAppBarWithSubtitle(
    title: String = "",
    navigationButton: AppToolbarButtonInfo = AppToolbarButtonInfo(labelText = ""),
    actionButton: AppToolbarButtonInfo = AppToolbarButtonInfo(labelText = ""),
    containerColor: Color = Color.Transparent,
) {
    TopAppBar(
        backgroundColor = containerColor,
        elevation = 0.dp,
        contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyStart = true,
            applyTop = true,
            applyEnd = true,
        ),
    ) {
        Box(
            modifier = Modifier.height(AppBarHeight).fillMaxWidth(),
        ) {
            if (title.isNotEmpty()) {
                AppBarText(modifier = Modifier.align(Alignment.Center), text = title)
            }
            // The navigation button takes the start slot that the back icon fills in the other
            // bars.
            if (navigationButton.labelText.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .clickable(onClick = navigationButton.onClick)
                        .align(Alignment.CenterStart)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = navigationButton.labelText,
                        color = navigationButton.labelTextColor,
                        fontSize = navigationButton.fontSize,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
            if (actionButton.labelText.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .clickable(onClick = actionButton.onClick)
                        .align(Alignment.CenterEnd)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = actionButton.labelText,
                        color = actionButton.labelTextColor,
                        fontSize = actionButton.fontSize,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Shared title for the four Box-based bars. The caller supplies the alignment through modifier,
 * and this function adds the side padding on top of it.
 */
@Composable
private fun AppBarText(
    modifier: Modifier,
    text: String,
) {
    Row(
        // Keeps the title clear of the buttons on either side.
        modifier = modifier.padding(horizontal = AppBarHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Example: on a 360dp wide bar the 56dp padding on each side leaves 248dp for the title,
        // and any longer title is cut with an ellipsis on its single line.
        Text(
            text = text,
            color = AppBarTitleColor,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Category bar laid out as a Row instead of a Box: the category label with its small icon at the
 * start, a weighted spacer, then a message icon at the end. The background is always transparent
 * and the label size is fixed at 16sp, so userCategory's fontSize has no effect here.
 */
@Composable
fun ShowUserCategory(
    userCategory: AppToolbarButtonInfo,
    message: AppToolbarButtonInfo,
) {
    TopAppBar(
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        contentPadding = rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.statusBars,
            applyStart = true,
            applyTop = true,
            applyEnd = true,
        ),
    ) {
        Row(
            modifier = Modifier.height(AppBarHeight).fillMaxWidth(),
        ) {
            // The category icon is drawn only together with its label, and both come from the same
            // AppToolbarButtonInfo.
            if (userCategory.labelText.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .clickable(onClick = userCategory.onClick)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = userCategory.labelText,
                        color = userCategory.labelTextColor,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                    // An 11dp icon placed 4.5dp after the label text, inside the same click area.
                    Image(
                        painter = painterResource(id = userCategory.iconResId),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.5.dp).size(11.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // Takes up the free space so the message button sits at the end.
            Row(modifier = Modifier.weight(1f)) {}
            // The message button depends on iconResId rather than labelText. Android resource ids
            // are nonzero, so 0 or below means no icon and the button is left out. The spacer
            // still fills the row in that case.
            if (message.iconResId > 0) {
                Row(
                    modifier = Modifier
                        .clickable(onClick = message.onClick)
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                ) {
                    Image(
                        painter = painterResource(id = message.iconResId),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

/**
 * Used both as the height of every bar's content and as the title's side padding, so changing it
 * moves both. At 56dp it leaves 56 - 40 = 16dp between the edge of a 40dp icon and the edge of the
 * title.
 */
private val AppBarHeight = 56.dp
