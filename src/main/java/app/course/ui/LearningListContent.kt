/*
 * Renders a column of course cards, one per list entry. Each card shows the title, a progress bar
 * and a percentage label, and reports taps through the caller's callback.
 */
package app.course.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorBlack
import app.topbar.colorLightGray
import app.topbar.LinearIndicator

/**
 * 学习列表项内容
 */
@Composable
fun LearningItemList(
    list: List<LearningInfo>,
    modifier: Modifier = Modifier,
    onItemClick: (LearningInfo) -> Unit,
) = Column(modifier = modifier) {
    // Entries render in list order inside a plain Column, with no keys or lazy loading; an empty
    // list gives an empty column.
    list.forEach { item ->
        LearningItem(item, onItemClick)
    }
}

@Composable
private fun LearningItem(item: LearningInfo, onItemClick: (LearningInfo) -> Unit) {
    Card(
        shape = RoundedCornerShape(4.dp),
        elevation = 4.dp,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // The clickable sits inside the card's outer padding but before the inner 15dp padding, so
        // the tap area covers the whole padded content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onItemClick(item) }
                .padding(15.dp)
        ) {

            // Long titles are cut to two lines with an ellipsis.
            Text(
                text = item.title, color = colorBlack, fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 2
            )

            Spacer(modifier = Modifier.height(25.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A weight of 1 lets the bar take all the width left over after the spacer and
                // label.
                LinearIndicator(
                    progress = item.progress,
                    modifier = Modifier.weight(1f).height(6.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Progress is read as a fraction, so 0.456 shows as 45, since toInt truncates
                // rather than rounds.
                Text(
                    text = "已学${(item.progress * 100).toInt()}%",
                    color = colorLightGray, fontSize = 12.sp
                )
            }
        }
    }
}
