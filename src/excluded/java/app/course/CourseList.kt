/*
 * Shows the given playlist courses in a column, or a centered placeholder message when there are
 * none, and hands non-empty lists to PlaylistComposables for rendering.
 */
package app.course

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.course.ui.PlaylistComposables
import app.course.ui.PlaylistCourse

@Composable
fun CourseList(
    courses:List<PlaylistCourse>
){
    Column {
        // On an empty list the placeholder replaces the showPlaylistItemList call, so that call
        // only ever receives at least one course.
        if (courses.isEmpty()) {
            // The row spans the full width with 80dp padding, and the centered arrangement keeps
            // the message horizontally in the middle.
            Row(
                modifier = Modifier.fillMaxWidth().padding(80.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Text("课程即将发布")
            }
        } else {
            PlaylistComposables.showPlaylistItemList(courses)
        }
    }
}
