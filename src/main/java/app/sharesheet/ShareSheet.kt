/*
 * Draws a share panel in Compose: a centred title, four equal-width icon buttons, a thin divider
 * and a cancel row. Every tap goes to the matching callback, so the caller decides what sharing,
 * copying or dismissing does. ShareButton stacks an icon over a label and takes its size and click
 * handling from the modifier it is given. A separate Resources extension loads a fixed thumbnail
 * drawable as a Bitmap.
 */
package app.sharesheet

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.topbar.R
import app.topbar.ShareIcons
import app.topbar.ThemeColorsProvider

// ============ 分享面板 ============
@Composable
fun ShareSheetContent(
    onWeChatClick: () -> Unit,
    onMomentClick: () -> Unit,
    onThirdShareClick: () -> Unit,
    onCopyUrlClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // The off-white background shows around the buttons and under the cancel row, while only the
    // title row paints itself white.
    Column(
        modifier = Modifier.background(Color(0xFFFBFBFB))
    ) {
        // 标题
        Row(
            modifier = Modifier.fillMaxWidth().height(45.dp).background(Color.White),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text("分享到", fontSize = 18.sp, color = ThemeColorsProvider.colors.title)
        }
        // 4列按钮
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)
        ) {

            // Each button has weight(1f), so on a 360dp-wide row each one gets 90dp. Because
            // clickable follows weight, the whole cell can be tapped.
            ShareButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onWeChatClick() },
                iconRes = R.drawable.share1,
                label = "微信好友",
            )
            ShareButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onMomentClick() },
                iconRes = R.drawable.share2,
                label = "朋友圈"
            )
            ShareButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onThirdShareClick() },
                iconRes = R.drawable.share3,
                label = "系统分享"
            )
            ShareButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onCopyUrlClick() },
                iconRes = R.drawable.share4,
                label = "复制链接"
            )
        }
        // 分隔线
        Divider(
            color = ThemeColorsProvider.colors.divider,
            thickness = 0.5.dp
        )
        // 取消按钮
        Row(
            modifier = Modifier.fillMaxWidth().height(50.dp).clickable { onCancelClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text("取消", fontSize = 18.sp, color = ThemeColorsProvider.colors.title)
        }
    }
}

/**
 * The modifier goes on the outer Column, so the caller's weight and click handling cover the icon
 * and the label together.
 */
@Composable
fun ShareButton(modifier: Modifier = Modifier, iconRes: Int, label: String) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no content description, accessibility services read only the label below. The white
        // circle fills in behind any transparent parts of the icon.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.background(Color.White, CircleShape)
        )
        Spacer(modifier = Modifier.height(9.dp))
        Text(text = label, fontSize = 12.sp, color = ThemeColorsProvider.colors.description)
    }
}


/**
 * Always loads ShareIcons.THUMB_RES with no theme. It returns null if getDrawable finds nothing;
 * otherwise it rasterises the drawable at its intrinsic size.
 */
fun Resources.toBitmap(): Bitmap? {
    val drawable = ResourcesCompat.getDrawable(this, ShareIcons.THUMB_RES, null) ?: return null
    return drawable.toBitmap()
}
