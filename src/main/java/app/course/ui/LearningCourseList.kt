package app.course.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.page.pageContent

@Composable
fun LearningCourseList(
    userId: String,
    onItemClick: (LearningInfo) -> Unit
) {

    val courseViewModel: CourseUserViewModel = viewModel()
    // Keyed on userId, so the list reloads only when the user changes, not on every recomposition.
    LaunchedEffect(userId) { courseViewModel.loadListData(userId) }

    // pageContent gets the load state; the list content reads courseList separately, so both flows
    // must be kept updated.
    pageContent(courseViewModel.uiState.collectAsState().value) {
        val courseList by courseViewModel.courseList.collectAsState()
        LearningItemList(list = courseList, onItemClick = onItemClick)
    }
}
