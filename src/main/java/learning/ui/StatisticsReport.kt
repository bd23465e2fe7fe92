/*
 * Draws a weekly study-time card with a title, a sentence naming the entry returned by
 * statistic.findMaxEntry(), and a row of vertical bars, one for each entry of
 * statistic.getCounts(). Every bar height is its count divided by the largest count, so the
 * tallest bar reaches drawProgressBar's maxWidth and the others scale against it. Control passes
 * from showStatistics through showLabeledStat and showStatBar to drawProgressBar. The bars appear
 * in the map's iteration order.
 */
package learning.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp

import com.ixdalio.zh.learning.report.api.ReportStatisticModel

import app.topbar.colorGradientEnd
import app.topbar.colorGradientStart
import app.topbar.ThemeColorsProvider

@Composable
fun showStatistics(
    modifier: Modifier = Modifier,
    statistic: ReportStatisticModel
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(all = 16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            // 标题区域
            Text(
                text = "周学习时间统计",
                color = ThemeColorsProvider.colors.title,
                fontSize = 16.sp,
            )

            Spacer(modifier = Modifier.height(6.dp))

            // The sentence reads the pair's first component as the day and its second as the
            // minutes studied.
            val maxEntry = statistic.findMaxEntry()
            // 标签区域
            Text(
                text = "${maxEntry.first}日你最努力，学习了${maxEntry.second}分钟",
                color = ThemeColorsProvider.colors.description,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(22.dp))
            // 图表容器
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {

                // SpaceBetween spreads the bars across the width, and bottom alignment lines up
                // their bases so the heights can be compared.
                val counts = statistic.getCounts()
                // An empty map makes maxOrNull return null, so it falls back to 1, and the loop
                // then draws no bars.
                val maxValue = counts.values.maxOrNull() ?: 1
                // takeLast(5) keeps only the last five characters of each key, so "abcdefgh" is
                // labelled "defgh", and shorter keys stay whole.
                counts.forEach { (key: String, value: Int) ->
                    showLabeledStat(
                        label = key.takeLast(5),
                        value = value,
                        total = maxValue
                    )
                }
            }
        }
    }

}

@Composable
fun showLabeledStat(label: String, value: Int, total: Int) {
    // This is a pure pass-through to showStatBar with the arguments unchanged.
    showStatBar( label, value, total)
}

@Composable
fun showStatBar(label: String, value: Int, total: Int) {
    // Each spacer chains from this bare Modifier, so each one gets only its own height.
    var modifier: Modifier = Modifier
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // 数值标签
        Text(
            text = value.toString(),
            fontSize = 10.sp,
            color = ThemeColorsProvider.colors.description
        )

        Spacer(modifier = modifier.height(5.dp))

        // Progress is value over the largest count. For example, 30 against 60 gives 0.5, which
        // becomes a bar 104 × 0.5 = 52 dp tall.
        drawProgressBar(progress = value.toFloat() / total)

        Spacer(modifier = modifier.height(10.dp))
        Text(
            text = label,
            fontSize = 10.sp,
            color = ThemeColorsProvider.colors.title
        )
    }
}
/**
 * The bar is always minWidth wide, and its height is maxWidth × progress but never less than
 * minWidth. Progress 0.05 gives 5.2 dp, which is raised to 10 dp, so small values still show as a
 * round dot. RoundedCornerShape(50) means 50 percent corners, which turns both ends into
 * semicircles. The default gradient runs vertically from colorGradientStart to colorGradientEnd.
 */
@Composable
fun drawProgressBar(
    progress: Float,
    minWidth: Dp = 10.dp,
    maxWidth: Dp = 104.dp,
    gradient: Brush = Brush.verticalGradient(
        listOf(
            colorGradientStart,
            colorGradientEnd
        )
    )
) {
    // 柱高按比例缩放，不低于 minWidth
    Box(
        modifier = Modifier
            .width(minWidth)
            .height(max(minWidth, maxWidth * progress))
            .background(
                brush = gradient,
                shape = RoundedCornerShape(50)
            )
    )
}
