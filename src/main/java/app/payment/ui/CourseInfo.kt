/*
 * Shows one course as a row: a rounded network image, then a column with the name at the top and
 * the price at the bottom. The strings are shown as given, so any formatting is the caller's job,
 * and the row holds no state.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.NetworkImageWithLoader
import app.topbar.colorPriceText
import app.topbar.colorTitleText

@Composable
fun CourseInfo(imageUrl: String, courseName: String, price: String) {
    // The 120dp height includes 16dp of padding on each side, which leaves the children an area
    // 88dp tall (120 − 2 × 16).
    Row(
        modifier = Modifier
            .height(120.dp)
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        NetworkImageWithLoader(
            imageUrl,
            null,
            Modifier
                .width(142.dp)
                .height(90.dp)
                .clip(RoundedCornerShape(4.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        // fillMaxHeight stretches the column over those 88dp; without it the column would wrap its
        // content and the weighted spacer would get no space.
        Column(modifier = Modifier.fillMaxHeight()) {
            Text(
                text = courseName,
                color = colorTitleText,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Pushes the price to the bottom of the column
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = price,
                color = colorPriceText,
                fontSize = 18.sp
            )
        }
    }
}
