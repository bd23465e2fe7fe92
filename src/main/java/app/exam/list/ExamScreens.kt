/*
 * Renders a horizontally swipeable row of exam cards with Jetpack Compose. ExamPager is the only
 * public function: it builds one Card per ExamModel, scales each card by its distance from the
 * centered page, and fills it with ExamInfoCard. ExamInfoCard lays out the name, time window,
 * duration, attempt count and pass score through InfoRow, then hands the bottom strip to
 * ExamResultSection. That section picks a StatusMessage and, in some states, an ExamActionButton.
 * The same text and onClick are passed unchanged from ExamPager down to every button, which
 * reports its card's model back to the caller.
 */
package app.exam.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import app.exam.R
import app.exam.theme.examFailedColor
import app.exam.theme.examPassedColor
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorLightGray
import app.topbar.colorRed
import app.topbar.colorYellow
import com.ixdalio.exam.api.ExamModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.absoluteValue

/**
 * Action button - primary action for exam
 */
@Composable
private fun ExamActionButton(
    modifier: Modifier = Modifier,
    text: String,
    model: ExamModel,
    onClick: (ExamModel) -> Unit
) {
    // The row is clipped to a 50 percent corner radius before the gradient background and
    // clickable are applied. This keeps both the yellow-to-red fill and the touch area inside the
    // pill outline.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(brush = Brush.horizontalGradient(listOf(colorYellow, colorRed)))
            .height(45.dp)
            .clickable { onClick(model) },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            fontSize = 14.sp,
            color = Color.White
        )
    }
}

/**
 * Exam details shown inside a pager card
 */
@Composable
private fun ExamInfoCard(
    text: String,
    model: ExamModel,
    onClick: (ExamModel) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 15.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Exam name
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_exam_card),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Long names wrap to at most two lines and end with an ellipsis, so the fixed-ratio
            // card does not overflow.
            Text(
                text = model.examName,
                fontSize = 18.sp,
                color = colorBlack,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        Spacer(modifier = Modifier.height(22.dp))

        // Exam time
        InfoRow("考试时间", "${model.startTime}至${model.endTime}")

        Spacer(modifier = Modifier.height(14.dp))

        // Exam details
        Row {
            // The two weighted spacers split the leftover width equally. This places the three
            // label/value pairs at the left edge, the middle and the right edge of the row.
            InfoRow("考试时长", "${model.examDuration}分钟")
            Spacer(modifier = Modifier.weight(1f))
            // A negative attempt count is shown as an unlimited label instead of a number. Zero or
            // more is shown as the count.
            InfoRow("考试次数", if (model.times < 0) "不限" else "${model.times}次")
            Spacer(modifier = Modifier.weight(1f))
            InfoRow("及格分数", "${model.passScore}分")
        }

        Spacer(modifier = Modifier.height(52.dp))

        // Divider
        Divider(
            color = colorGray,
            thickness = 0.5.dp
        )

        Spacer(modifier = Modifier.height(15.dp))

        // Exam result section
        ExamResultSection(text, model, onClick)
    }
}

/**
 * Pager for viewing multiple exam cards
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ExamPager(
    modifier: Modifier = Modifier,
    text: String,
    models: List<ExamModel>,
    onClick: (ExamModel) -> Unit
) {
    // With no models nothing is emitted, so HorizontalPager is never built with a count of zero.
    if (models.isEmpty()) return

    val pagerState = rememberPagerState()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalPager(
            count = models.size,
            modifier = Modifier.fillMaxWidth(),
            state = pagerState
        ) { page ->
            Card(
                modifier = Modifier
                    .graphicsLayer {
                        // Scale pages down as they move away from the center
                        val scale = lerp(
                            start = 0.85f,
                            stop = 1f,
                            fraction = 1f - calculateCurrentOffsetForPage(page).absoluteValue.coerceIn(0f, 1f)
                        )
                        // The clamped absolute page offset, subtracted from 1, becomes the lerp
                        // fraction. For the centered page, offset 0 gives a scale of 1. Half a
                        // page away, offset 0.5 gives 0.85 + 0.15 × 0.5 = 0.925. One page or more
                        // away, the scale stays at 0.85. Both axes use the same factor, so the
                        // card shrinks without distortion.
                        scaleX = scale
                        scaleY = scale
                    }
                    .fillMaxWidth(0.8f)
                    .aspectRatio(0.91054314f),
                shape = RoundedCornerShape(8.dp),
                elevation = 6.dp
            ) {
                // The page index maps directly to models[page]. Because count is models.size, the
                // index is always in range.
                ExamInfoCard(text, models[page], onClick)
            }
        }
    }
}

/**
 * Label shown above its value
 */
@Composable
private fun InfoRow(label: String, value: String) {
    Column {
        Text(
            text = label,
            fontSize = 12.sp,
            color = colorLightGray
        )
        Spacer(modifier = Modifier.height(2.5.dp))
        Text(
            text = value,
            fontSize = 14.sp,
            color = colorBlack
        )
    }
}

/**
 * Exam result section showing status and action buttons
 */
@Composable
private fun ExamResultSection(
    text: String,
    model: ExamModel,
    onClick: (ExamModel) -> Unit
) {
    // The minimum height matches the 45dp action button, so the row keeps its height whether or
    // not a button is shown.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 45.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Branches are tried top to bottom and the first match wins. Status "0" is checked before
        // any score, and all three status "2" branches run before the other score checks. Example:
        // status "2" with scoreInt 60, passed false and times 0 fails the first expired branch
        // because times is not above zero. It also fails the passed branch, so it shows the plain
        // expired message.
        when {
            // Exam not started yet
            model.examTimeStatus == "0" -> {
                StatusMessage("还未到考试时间，请耐心等待~", true)
            }
            // Exam expired
            model.examTimeStatus == "2" && model.scoreInt >= 0 && !model.passed && model.times > 0 -> {
                StatusMessage("${model.scoreInt}分，考试未通过；考试已过期", false, examFailedColor)
            }
            model.examTimeStatus == "2" && model.passed -> {
                StatusMessage("${model.scoreInt}分，考试通过！", false, examPassedColor)
            }
            model.examTimeStatus == "2" -> {
                StatusMessage("考试已过期啦~", true)
            }
            // Scored but not passed
            model.scoreInt >= 0 && !model.passed -> {
                if (model.times == 0) {
                    StatusMessage("${model.scoreInt}分，考试未通过；无考试次数", false, examFailedColor)
                } else {
                    StatusMessage("${model.scoreInt}分，未通过！", false, examFailedColor)
                    Spacer(modifier = Modifier.width(8.dp))
                    ExamActionButton(modifier = Modifier.weight(1f), "再考一次", model, onClick)
                }
            }
            // Passed
            model.passed -> {
                if (model.times == 0) {
                    StatusMessage("${model.scoreInt}分，考试通过！", false, examPassedColor)
                } else {
                    StatusMessage("${model.scoreInt}分，考试通过！", false, examPassedColor)
                    // When the text passed down from ExamPager equals "091003", a passed exam
                    // shows only its score and no retake button.
                    if (text != "091003") {
                        Spacer(modifier = Modifier.width(8.dp))
                        ExamActionButton(modifier = Modifier.weight(1f), "再考一次", model, onClick)
                    }
                }
            }
            // Default - can take exam
            else -> {
                // This branch is reached only when the exam is not passed, scoreInt is below zero,
                // and the status is neither "0" nor "2". The start button takes the whole row
                // through its weight.
                ExamActionButton(modifier = Modifier.weight(1f), "去考试", model, onClick)
            }
        }
    }
}

/**
 * Status message component with optional icon
 */
@Composable
private fun StatusMessage(
    text: String,
    showIcon: Boolean = false,
    color: Color = colorBlack
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Only the two neutral messages (not started and plain expired) pass true here. Score
        // messages pass false and use a colour instead.
        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.ic_exam_tip),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
        }
        Text(
            text = text,
            fontSize = 14.sp,
            color = color
        )
    }
}
