/*
 * Shows a course playlist in a column. An empty list yields one centered placeholder line padded
 * 80 dp on every side, and any other list is handed whole to PlaylistItemList.
 */
package app.course.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CourseList(list: List<PlaylistCourse>) {
    Column {
        // The branch is chosen again on each recomposition, so a list that gains items replaces
        // the placeholder.
        when {
            list.isEmpty() -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(80.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(text = "课程即将发布")
                }
            }
            else -> PlaylistItemList(list = list)
        }
    }
}
