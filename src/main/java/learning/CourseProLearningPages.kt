/*
 * Compose pages of the project learning screen, drawn from CourseProLearningViewModel.
 * StudyTaskPage lists each course with its chapters and sections, reusing ChapterTitle and
 * SectionRow from the common-course pages. StudyTodoPage passes project fields to
 * ExamProjectPanel. Both observe projectInfo, so they recompose when loadProject publishes a
 * project.
 */
package learning

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.course.ui.ExamProjectPanel
import app.course.ui.PlaylistItemExtensionInfo
import app.course.ui.PlaylistSection
import app.topbar.colorBlack
import app.topbar.colorGray

/**
 * 学习任务: the project's courses, their chapters and sections with the study percent.
 */
@Composable
fun StudyTaskPage(viewModel: CourseProLearningViewModel) {
    val info by viewModel.projectInfo().observeAsState()
    val courses = info?.courseList ?: emptyList()
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        if (courses.isEmpty()) {
            Text("课程即将发布", color = colorGray, fontSize = 14.sp, modifier = Modifier.padding(16.dp))
        }
        courses.forEach { course ->
            Text(course.name, color = colorBlack, fontSize = 16.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
            course.chapterList.forEach { chapter ->
                ChapterTitle(chapter.name)
                // Here the row's second text is the section's studyPercent, where the common
                // catalog shows a duration. Status and the playing flag come from the view model's
                // Compose state, with the map winning over the section's own studyStatus.
                chapter.sectionList.forEachIndexed { index, section ->
                    SectionRow(
                        PlaylistSection(
                            section.id, section.name, section.studyPercent, index == chapter.sectionList.lastIndex,
                            viewModel.sectionClickHandler,
                            PlaylistItemExtensionInfo(projectId = info?.id ?: "", courseId = course.id, chapterId = chapter.id,
                                sectionId = section.id, showStudyStatus = viewModel.showStudyStatus)
                        ),
                        viewModel.sectionStatus[section.id] ?: section.studyStatus,
                        viewModel.playingSectionId == section.id
                    )
                }
            }
        }
    }
}

/**
 * 学习待办: the project exam.
 */
@Composable
fun StudyTodoPage(viewModel: CourseProLearningViewModel) {
    val info by viewModel.projectInfo().observeAsState()
    // The certificate counts as obtained only when certificateStatus is 1. The certificate string
    // is split on commas, so "a.png,b.png" gives two images. An empty value, or one ending in
    // ".pdf", gives an empty list.
    ExamProjectPanel(
        projectId = info?.id ?: "",
        projectType = info?.type ?: "",
        isObtained = info?.certificateStatus == 1,
        certificateImageList = info?.certificate?.takeIf { it.isNotEmpty() && !it.endsWith(".pdf") }?.split(",") ?: emptyList()
    )
}

