/*
 * Renders teachers as a horizontally scrolling strip of cards, each with an avatar, a name and a
 * fixed caption, and turns a tap into navigation to that teacher. TeacherList lays out the cards
 * and builds the click handler, while TeacherItem only draws one card and reports its teacher
 * back.
 */
package app.course.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.course.navigateToTeacher
import app.topbar.BrandColor
import app.topbar.NetworkImageWithLoader
import app.topbar.colorPrimaryText
import app.topbar.colorSecondaryText
import com.ixdalio.course.api.TeacherModel

@Composable
private fun TeacherItem(
    teacher: TeacherModel,
    onClick: (TeacherModel) -> Unit
) {
    // Background comes before clickable and padding after it, so the touch area and ripple cover
    // the whole grey rounded card, including its inner padding.
    Row(
        modifier = Modifier
            .background(Color(0xFFF8F8F8), RoundedCornerShape(6.dp))
            .clickable { onClick(teacher) }
            .padding(horizontal = 10.dp, vertical = 12.dp)
    ) {
        // Clipping before sizing keeps the 40 dp avatar circular, and the border is drawn along
        // the same circle.
        NetworkImageWithLoader(
            teacher.avatarUrl,
            null,
            modifier = Modifier
                .clip(CircleShape)
                .size(40.dp)
                .border(1.dp, BrandColor.copy(alpha = 0.3f), CircleShape)
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                text = teacher.name,
                color = colorPrimaryText,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = "主讲老师",
                color = colorSecondaryText,
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Horizontally scrollable row of teachers; tapping one opens its detail page with this course's or
 * project's id, which default to empty.
 */
@Composable
fun TeacherList(
    navController: NavController,
    teacherList: List<TeacherModel>,
    courseId: String = "",
    projectId: String = ""
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(vertical = 16.dp)
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // A 16 dp gap follows each card after a leading one, so n teachers give n+1 equal gaps; an
        // empty list leaves only the leading spacer inside the 16 dp vertical padding.
        for (teacher in teacherList) {
            // Passes projectId before courseId, the reverse of this function's parameter order,
            // together with the tapped teacher's id.
            TeacherItem(teacher) { teacherModel ->
                navController.navigateToTeacher(projectId, courseId, teacherModel.id)
            }
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}
