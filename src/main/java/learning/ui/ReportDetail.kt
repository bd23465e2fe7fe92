/*
 * Renders a ReportDetailModel as a static card: a heading, a summary line built from learningTime
 * and sectionCount, then one text line per course name. It holds no state and handles no clicks.
 * The caller's modifier applies to the Card only, and the inner padding is fixed.
 */
package learning.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.ThemeColorsProvider
import com.ixdalio.zh.learning.report.api.ReportDetailModel

/**
 * The week's study time, section count and the courses studied, in a card like the statistics one.
 */
@Composable
fun ReportDetail(modifier: Modifier = Modifier, detail: ReportDetailModel) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        elevation = 4.dp
    ) {
        Column(modifier = Modifier.padding(all = 16.dp).fillMaxWidth()) {
            Text(text = "本周学习", color = ThemeColorsProvider.colors.title, fontSize = 16.sp)
            Spacer(modifier = Modifier.height(6.dp))
            // Both numbers are inserted as they stand, so a learningTime of 45 and a sectionCount
            // of 3 give "共学习45分钟，3个小节".
            Text(
                text = "共学习${detail.learningTime}分钟，${detail.sectionCount}个小节",
                color = ThemeColorsProvider.colors.description,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = "学习课程", color = ThemeColorsProvider.colors.title, fontSize = 14.sp)
            // Each course gets an 8dp spacer above it; an empty list leaves the heading with
            // nothing below it.
            detail.courseList.forEach { course ->
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = course, color = ThemeColorsProvider.colors.description, fontSize = 12.sp)
            }
        }
    }
}
