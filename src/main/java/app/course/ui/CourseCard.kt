/*
 * Draws one course as a tappable card with its name, a two-line description and up to three tags
 * in a wrapping row. Below them, a bottom row holds up to three circular avatars on the left and,
 * except for offline courses, the price and a count label on the right. A tap anywhere in the card
 * calls onClick with the same course object. drawTag and drawSectionHeader are the pieces used for
 * tag labels and avatar images, and all colours come from ThemeColorsProvider.
 */
package app.course.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdalio.course.api.CourseItemModel
import com.ixdalio.course.api.CourseMode
import com.ixdalio.course.api.priceRmbText
import com.google.accompanist.flowlayout.FlowRow
import app.topbar.NetworkImageWithLoader
import app.topbar.ThemeColorsProvider

@Composable
fun CourseCard(course: CourseItemModel, onClick: (CourseItemModel) -> Unit) {
    // The 16dp horizontal and 8dp vertical outer padding spaces stacked cards apart; it lies
    // outside the Card, so the shadow from the 4dp elevation falls inside that gap.
    Card(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        elevation = 4.dp
    ) {
        // The click and the inner padding sit on the column inside the Card, so the whole padded
        // area responds to taps, not just the text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(course) }
                .padding(16.dp)
        ) {
            // The name has no line limit, so a long name wraps and makes the card taller.
            Text(
                text = course.name,
                color = ThemeColorsProvider.colors.title,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Descriptions are capped at two lines and ellipsized so long text cannot stretch the
            // card.
            Text(
                text = course.description,
                color = ThemeColorsProvider.colors.description,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(10.dp))
            // FlowRow wraps tags onto further lines when they do not fit within the card's width.
            FlowRow(modifier = Modifier.fillMaxWidth()) {
                // At most the first three teachers become tags; extra names are dropped, and an
                // empty list leaves the FlowRow with no children.
                course.tag.take(3).forEach {
                    drawTag(it)
                }
            }
            // SpaceBetween puts the avatar column at the left edge and the price column at the
            // right, and Alignment.Bottom lines up the bottoms of the two columns.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Column {
                    // The 50dp spacer lifts the avatar column so that, with Alignment.Bottom, the
                    // avatars line up with the bottom of the price column.
                    Spacer(modifier = Modifier.height(50.dp))
                    Row {
                        // Only the first three image URLs are drawn as avatars, so the row width
                        // stays bounded whatever the list length.
                        course.teacher.take(3).forEach {
                            drawSectionHeader(it)
                        }
                    }
                }
                // Price and the buyer/learner count are shown only for modes other than
                // CourseMode.OfflineMode; offline courses leave the right side of the row empty.
                if (course.mode != CourseMode.OfflineMode) {
                    Column(horizontalAlignment = Alignment.End) {
                        Text(
                            text = course.priceRmbText(),
                            color = ThemeColorsProvider.colors.brand,
                            fontSize = 18.sp
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // Highlighted count followed by the action label
                        Text(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(color = ThemeColorsProvider.colors.tag)) {
                                    // The count gets the accent colour through its own span; the
                                    // suffix that follows keeps the Text's secondary colour.
                                    append(course.buyCount.toString())
                                }
                                // For example, a buyCount of 12 renders as 12人学习 when isFree is
                                // true and as 12人购买 otherwise.
                                append("人")
                                // The label reads as learners for free courses and as buyers
                                // otherwise, so the count means different things depending on
                                // isFree.
                                if (course.isFree) {
                                    append("学习")
                                } else {
                                    append("购买")
                                }
                            },
                            color = ThemeColorsProvider.colors.description,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Modifier order sets the spacing: the border hugs the text plus 4dp of padding on each side, and
 * the 10dp end padding applied before the border is a gap outside the outline, before the next
 * tag.
 */
@Composable
fun drawTag(text: String) {
    Text(
        text = text,
        fontSize = 12.sp,
        color = ThemeColorsProvider.colors.tag,
        modifier = Modifier
            .padding(
                end = 10.dp
            )
            .border(0.5.dp, ThemeColorsProvider.colors.tag, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp)
    )
}

/**
 * Passes text as NetworkImageWithLoader's first argument and null as its second. Padding comes
 * before clip and size, so the 18dp end gap stays outside the 26dp circle and each avatar takes
 * 44dp of row width.
 */
@Composable
fun drawSectionHeader(text: String) {
    NetworkImageWithLoader(
        text,
        null,
        Modifier
            .padding(
                end = 18.dp
            )
            .clip(CircleShape)
            .size(26.dp)
    )
}
