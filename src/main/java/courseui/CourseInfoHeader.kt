/*
 * A stateless header for a course page: a 16:9 cover, the title, then a row with the price on the
 * left and the hours and learner count stacked on the right. hoursText formats hours here and in
 * the project header, so both pages show hours the same way.
 */
package courseui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.NetworkImageWithLoader
import app.topbar.colorBlack
import app.topbar.colorLightGray
import app.topbar.colorOrange

/**
 * Cover, name, price ("免费" or "¥N"), hours and the learner/buyer count of a course.
 */
@Composable
fun CourseInfoHeader(
    courseCover: String,
    title: String,
    currentPrice: Int,
    testHours: Double,
    buyNumber: Int,
    isFree: Boolean
) {
    Column(Modifier.fillMaxWidth().background(Color.White)) {
        NetworkImageWithLoader(courseCover, title, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
        Text(title, color = colorBlack, fontSize = 18.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
        Row(
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isFree decides the label, not the price, so a caller passing isFree true shows 免费
            // whatever currentPrice holds.
            Text(if (isFree) "免费" else "¥$currentPrice", color = colorOrange, fontSize = 22.sp, modifier = Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.End) {
                // With testHours 6.0 this reads 共6学时.
                Text("共" + hoursText(testHours) + "学时", color = colorLightGray, fontSize = 12.sp)
                Text("已有${buyNumber}人" + if (isFree) "学习" else "购买", color = colorLightGray, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Whole hours without decimals (4.0 gives "4"), others as they are (1.5 gives "1.5").
 */
fun hoursText(hours: Double): String = if (hours % 1.0 == 0.0) hours.toInt().toString() else hours.toString()
