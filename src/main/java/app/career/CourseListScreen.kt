/*
 * Renders a "精品课程" header whose action opens the occupation page, then one card per course, where
 * a tap picks a destination from the course's type and mode.
 */
package app.career

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.course.navigateToCourseDetail
import app.course.navigateToCourseLive
import app.course.navigateToOccupation
import app.course.navigateToProject
import app.course.ui.CourseCard
import com.ixdalio.course.api.CourseItemModel
import com.ixdalio.course.api.CourseMode
import com.ixdalio.course.api.CourseType

/**
 * Emits the header and the column as siblings with no wrapper, so the caller's layout decides how
 * they stack.
 */
@Composable
fun CourseList(
    navController: NavController,
    courseList: List<CourseItemModel>,
    occupationId: String,
) {
    Header(
        "精品课程",
        "查看全部",
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        navController.navigateToOccupation(occupationId)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cards follow list order, and an empty list leaves only the header.
        courseList.forEach { item ->
            CourseCard(item) {
                // Common courses open the detail page; project courses branch on mode.
                when (it.type) {
                    is CourseType.CommonType -> {
                        navController.navigateToCourseDetail(it.id)
                    }
                    is CourseType.ProjectType -> {
                        // Offline project courses open the live page, and every other mode opens
                        // the project page.
                        if (it.mode == CourseMode.OfflineMode) {
                            navController.navigateToCourseLive(it.id)
                        } else {
                            navController.navigateToProject(it.id)
                        }
                    }
                    // Other kinds of goods open nothing.
                    else -> Unit
                }
            }
        }
    }
}
