/*
 * Renders a career-outlook section: a section header followed by a full-width card that opens an
 * outlook report in a web view. Content passes an empty action label to Header, so the header
 * shows only its title and its click callback is never triggered. Tapping the card builds share
 * data from the occupation name and outlook URL, then navigates with it.
 */
package app.career

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.agreement.navigateToWebView
import app.course.ui.ShareInfoModel
import app.topbar.ThemeColorsProvider
import com.ixdalio.app.zhihu.R

@Composable
internal fun Content(
    navController: NavHostController,
    occupationName: String,
    outlookUrl: String,
) {
    // 职业前景
    Header(
        title = "职业前景",
        more = "",
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 30.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        onActionClick = {},
    )

    // Modifier order matters here. The outer padding leaves a margin around the card. Clip and
    // background come after that padding, so the rounded, tinted area stays inside the margin.
    // Clickable is applied before the inner 16dp padding, so taps anywhere on the card register,
    // including its padded edge. The gradient's infinite end y resolves to the drawn height,
    // giving a top-to-bottom fade from brandLight to background.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        ThemeColorsProvider.colors.brandLight,
                        ThemeColorsProvider.colors.background,
                    ),
                    start = Offset.Zero,
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                )
            )
            .clickable {
                // The title is the occupation name followed by a fixed report suffix. An empty
                // occupationName leaves just the suffix. The URL is passed through unchanged.
                val shareInfo = ShareInfoModel(
                    title = "${occupationName}就业景气现状分析报告",
                    description = "新职业，新未来",
                    shareUrl = outlookUrl
                )
                navController.navigateToWebView("职业前景", shareInfo)
            }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // SpaceBetween pushes this label to the start and the arrow icon to the end of the card.
        Text(
            text = "就业景气现状分析报告",
            fontSize = 16.sp,
            color = ThemeColorsProvider.colors.description,
        )
        // A fixed 19dp size keeps the arrow independent of the drawable's intrinsic size.
        Image(
            painter = painterResource(R.drawable.ic_enter),
            contentDescription = "查看",
            modifier = Modifier.size(19.dp),
        )
    }
}
