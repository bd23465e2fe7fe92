/*
 * Renders one report row: a text column on the left beside a fixed-size illustration on the right.
 * The column stacks a dated line, a large keyword and a remark, and the caller supplies all three
 * strings.
 */
package learning.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixdalio.app.zhihu.R

import app.topbar.ThemeColorsProvider

@Composable
fun showReportItem(date: String, keyword: String, remark: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The weight is measured after the unweighted image, so this padded column takes whatever
        // width the 153.5 dp picture leaves, and long text wraps here instead of pushing the image
        // out of the row.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 6.5.dp,
                    bottom = 30.dp
                )
                .weight(1f)
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative, so a null contentDescription keeps accessibility
                // services from announcing it.
                Image(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(R.drawable.ic_report_date),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = date,
                    color = Color.Green,
                    fontSize = 12.sp
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The keyword uses the theme's title color so it follows theme changes, unlike the
            // fixed colors of the date and remark.
            Text(
                text = keyword,
                color = ThemeColorsProvider.colors.title,
                fontSize = 22.sp
            )
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = remark,
                color = Color(0xFF9A6218),
                fontSize = 14.sp
            )
        }
        // The image has no weight and a fixed size, so on narrow widths only the text column
        // shrinks.
        Image(
            modifier = Modifier
                .size(width = 153.5.dp, height = 144.5.dp),
            painter = painterResource(R.drawable.img_learning_report),
            contentDescription = null
        )
    }
}
