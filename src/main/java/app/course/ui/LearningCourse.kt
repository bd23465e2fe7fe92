/*
 * Shows a rounded card for resuming a course. A weighted text column holds the last project name
 * and the course name, followed by a continue image and a close image. A tap anywhere on the card
 * passes the same LearningCourseModel back through onClick. The close icon has its own clickable,
 * which calls onCloseClick instead. All colours are read from ThemeColorsProvider, so the card
 * follows the current theme.
 */
package app.course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.course.R

import app.topbar.ThemeColorsProvider

import com.ixdalio.course.api.LearningCourseModel

@Composable
fun CourseDetailScreen(
    learningCourseModel: LearningCourseModel,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    onClick:(LearningCourseModel)->Unit
) {
    // Because clip comes before background and clickable, both the background and the press
    // indication are confined to the 6 dp rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(ThemeColorsProvider.colors.background)
            .clickable {
                onClick(learningCourseModel)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width left after the fixed-size icons. Long names
        // are therefore cut to one line with an ellipsis instead of pushing the icons off the
        // card.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f)
        ) {
            // "上次学习：XXX"
            Text(
                text = "上次学习：${learningCourseModel.projectName}",
                color = ThemeColorsProvider.colors.title,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // "课程" + 图标
            Row(
                modifier = Modifier.padding(
                    top = 3.5f.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 10 dp icon sits in a row that centres it vertically against the 10 sp course
                // name.
                Image(
                    painter = painterResource(R.drawable.course_c053),
                    contentDescription = "课程",
                    modifier = Modifier.size(10.dp)
                )
                // This spacer keeps a 2 dp gap between the icon and the course name.
                Spacer(modifier = Modifier.width(2.dp))
                // CourseName
                Text(
                    text = learningCourseModel.courseName,
                    color = ThemeColorsProvider.colors.title,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // "继续学习" 按钮
        Image(
            painter = painterResource(R.drawable.course_c033),
            contentDescription = "继续学习",
            modifier = Modifier.size(33.dp)
        )
        // This clickable sits inside the card's clickable, so a tap here calls onCloseClick and
        // not onClick. Because clickable comes before padding, the touch target is 10 + 16 × 2 =
        // 42 dp square, while the drawn icon stays 10 dp.
        Image(
            painter = painterResource(R.drawable.course_b013),
            contentDescription = "关闭",
            modifier = Modifier
                .clickable(onClick = onCloseClick)
                .padding(16.dp)
                .size(10.dp)
        )
    }
}
