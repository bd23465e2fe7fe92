/*
 * Renders one news entry as a fixed-height clickable row, with a text column on the left and a
 * network image on the right. The column holds the title and a time line marked by a clock icon. A
 * tap passes the same news model back through onClick, so the caller decides what happens next.
 */
package app.news.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.NetworkImageWithLoader
import app.topbar.ThemeColorsProvider
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.news.api.NewsModel

@Composable
fun NewsItem(news: NewsModel, onClick: (NewsModel) -> Unit) {
    // Padding comes before clickable, so the 16dp margin is outside the tap area. The fixed 70dp
    // height matches the image height, so both sides line up.
    Row(modifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
        .height(70.dp)
        .clickable {
            onClick(news)
        }) {
        // weight(1f) gives the column all width left after the 10dp spacer and the 124.5dp image,
        // so a long title ellipsizes instead of pushing the image out.
        Column(Modifier.fillMaxHeight().weight(1f)) {
            androidx.compose.material.Text(
                news.title,
                color = ThemeColorsProvider.colors.title,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // This flexible spacer pushes the time row to the bottom of the column, so a one-line
            // title leaves a larger gap above the time.
            Spacer(Modifier.weight(1f))
            Row (verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(R.drawable.ic_clock), "时间", modifier = Modifier.size(12.dp))
                Spacer(Modifier.width(5.dp))
                androidx.compose.material.Text(news.time, color = ThemeColorsProvider.colors.description, fontSize = 12.sp)
            }

        }
        Spacer(Modifier.width(10.dp))
        NetworkImageWithLoader(news.imageUrl, contentDescription = news.title, modifier = Modifier
            .size(124.5.dp, 70.dp)
            .clip(RoundedCornerShape(4.dp)))
    }
}
