/*
 * Draws one project of the 精品课 grid as a card with its name, description, price and learner or
 * buyer count, and reports taps with the whole project. The grid position comes only from index:
 * even indexes sit on the left and odd ones on the right.
 */
package coursepro

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorLightGray
import app.topbar.colorOrange
import com.ixdalio.course.api.CourseItemInfoBean

/**
 * One project card of the two-column grid; the column (from index) decides the outer margins.
 */
@Composable
fun ProjectItem(project: CourseItemInfoBean, index: Int, onClick: (CourseItemInfoBean) -> Unit) {
    // A price that converts to 0 counts as free, and this one flag switches both the price label
    // and 学习/购买.
    val isFree = project.price.toInt() == 0
    Card(
        modifier = Modifier.padding(
            start = if (index % 2 == 0) 16.dp else 8.dp,
            end = if (index % 2 == 0) 8.dp else 16.dp,
            top = 8.dp,
            bottom = 8.dp
        ),
        elevation = 2.dp
    ) {
        // clickable sits before padding, so taps on the 12dp inner margin count too.
        Column(Modifier.fillMaxWidth().clickable { onClick(project) }.padding(12.dp)) {
            Text(project.goodsName, color = colorBlack, fontSize = 15.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(6.dp))
            Text(project.description, color = colorGray, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(8.dp))
            Text(if (isFree) "免费" else "¥${project.price.toInt()}", color = colorOrange, fontSize = 15.sp)
            Text("${project.buyNumber}人" + if (isFree) "学习" else "购买", color = colorLightGray, fontSize = 12.sp)
        }
    }
}
