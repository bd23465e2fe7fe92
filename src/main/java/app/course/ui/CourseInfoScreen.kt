/*
 * Renders a course header card from a CourseInfoHeaderModel: the name on top, then a row with the
 * price on the left and class hours plus buyer count on the right, then, only when tags exist, a
 * divider and wrapping tag chips. The isFree flag drives two texts at once: the price shows "免费"
 * (free) instead of a yuan amount, and the count line ends in "学习" (studying) rather than "购买"
 * (bought).
 */
package app.course.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.ThemeColorsProvider
import app.topbar.colorBlack
import app.topbar.colorLightGray
import app.topbar.colorOrange
import com.ixdalio.course.api.CourseInfoHeaderModel
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun renderCourseInfo(info: CourseInfoHeaderModel) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            info.name,
            color = colorBlack,
            fontSize = 18.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        )

        Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // Builds a styled string so only the "¥" sign gets the smaller 16sp size, while the
            // number takes the Text's 22sp; for example, price 99 renders as a small ¥ followed by
            // a large 99.
            val priceText = AnnotatedString.Builder().apply {
                if (info.isFree) {
                    append("免费")
                } else {
                    withStyle(SpanStyle(fontSize = 16.sp)) {
                        append("¥")
                    }
                    append(info.price.toString())
                }
            }.toAnnotatedString()
            // weight(1f) gives the price all the width the right-hand column leaves over, which
            // pushes that column to the row's end.
            Text(
                priceText,
                color = colorOrange,
                fontSize = 22.sp,
                modifier = Modifier.weight(1f)
            )

            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End) {
                Text(
                    "共" + info.classHour + "学时",
                    color = colorLightGray,
                    fontSize = 12.sp
                )
                // Only the count is colored orange, and the words around it keep the Text's light
                // gray; a paid course with buyCount 120 reads 已有120人购买.
                val infoText = AnnotatedString.Builder().apply {
                    append("已有")
                    withStyle(SpanStyle(color= colorOrange)) {
                        append(info.buyCount.toString())
                    }
                    append("人")
                    if (info.isFree) {
                        append("学习")
                    } else {
                        append("购买")
                    }
                }.toAnnotatedString()
                Text(
                    text = infoText,
                    color = colorLightGray,
                    fontSize = 12.sp
                )
            }
        }

        // An empty tag list skips both the divider and the FlowRow, so the card ends right after
        // the price row.
        if (info.tag.isNotEmpty()) {
            Divider(color = Color(0xFFF8F8F8), thickness = 10.dp)
            // FlowRow wraps chips onto new lines when they overflow the width, with 10dp gaps
            // between chips and between lines.
            FlowRow(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 9.dp),
                mainAxisSpacing = 10.dp,
                crossAxisSpacing = 10.dp,
                content = {
                    info.tag.forEach { tag ->
                        Text(
                            text = tag,
                            modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(Color(0xFFFFF7ED)).padding(horizontal = 9.5.dp, vertical = 5.dp),
                            color = ThemeColorsProvider.colors.tag,
                            fontSize = 12.sp
                        )
                    }
                }
            )
        }
    }
}
