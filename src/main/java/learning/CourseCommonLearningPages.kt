/*
 * Compose content of the common-course learning page, drawn from CourseCommonViewModel.
 * CourseCatalog and CourseIntroduction observe courseInfo, so both recompose when loadCourse
 * publishes a course. The catalog builds one PlaylistSection per section and draws it through
 * ChapterTitle and SectionRow, which the project pages also use. Status and the playing flag come
 * from the view model's Compose state, so a change redraws rows without a reload.
 */
package learning

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.course.ui.CourseStatus
import app.course.ui.PlaylistItemExtensionInfo
import app.course.ui.PlaylistSection
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorLightGray
import app.topbar.colorPurple
import courseinfo.durationText

/**
 * 课程目录 of the learning page: the sections by chapter; a tap hands the section to the page.
 */
@Composable
fun CourseCatalog(viewModel: CourseCommonViewModel) {
    val info by viewModel.courseInfo.observeAsState()
    // Before the first load the value is null, so the list is empty and only the placeholder
    // shows.
    val chapters = info?.chapters ?: emptyList()
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        if (chapters.isEmpty()) {
            Text("课程即将发布", color = colorGray, fontSize = 14.sp, modifier = Modifier.padding(16.dp))
        }
        chapters.forEach { chapter ->
            ChapterTitle(chapter.name)
            // Only a chapter's last section is flagged: of 3 sections, only index 2. A status in
            // sectionStatus wins, falling back to the section's own studyStatus when the map has
            // no entry.
            chapter.sections.forEachIndexed { index, section ->
                SectionRow(
                    PlaylistSection(
                        section.id, section.name, durationText(section.duration), index == chapter.sections.lastIndex,
                        viewModel.sectionClickListener,
                        PlaylistItemExtensionInfo(courseId = info?.id ?: "", chapterId = chapter.id, sectionId = section.id,
                            showStudyStatus = viewModel.showStudyStatus)
                    ),
                    viewModel.sectionStatus[section.id] ?: section.studyStatus,
                    viewModel.playingSectionId == section.id
                )
            }
        }
    }
}

/**
 * 课程简介 of the learning page.
 */
@Composable
fun CourseIntroduction(viewModel: CourseCommonViewModel) {
    val info by viewModel.courseInfo.observeAsState()
    // Markup is parsed and dropped and the text is trimmed, so an introduction of only tags and
    // spaces, such as "<p> </p>", counts as empty.
    val introduction = HtmlCompat.fromHtml(info?.introduction ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (info?.description.isNullOrEmpty() && introduction.isEmpty()) {
            Text("暂无课程简介", color = colorGray, fontSize = 14.sp)
        } else {
            Text(info?.description ?: "", color = colorBlack, fontSize = 14.sp)
            Text(introduction, color = colorGray, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * Used by both learning pages. Its 16dp start padding is less than SectionRow's 28dp, so sections
 * appear nested under the chapter.
 */
@Composable
internal fun ChapterTitle(name: String) {
    Text(name, color = colorBlack, fontSize = 15.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
}

/**
 * A section: its name, then its duration (or study percent) and, when shown, its study status;
 * the section playing is in the brand colour.
 */
@Composable
internal fun SectionRow(section: PlaylistSection, status: String, playing: Boolean) {
    // The whole row is the tap target and passes its own PlaylistSection back to the onClick it
    // carries.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { section.onClick(section) }
            .padding(start = 28.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
    ) {
        Text(section.name, color = if (playing) colorPurple else colorGray, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(section.duration, color = colorLightGray, fontSize = 12.sp)
        // The status text shows only when the page was loaded with showStudyStatus, while the
        // duration always shows.
        if (section.extensionInfo.showStudyStatus) {
            Text(status, color = statusColor(status), fontSize = 12.sp, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/**
 * Only the two exact strings get their own colours. Any other value, including "未学习" or an empty
 * string, gets the not-started colour.
 */
private fun statusColor(status: String): Color = when (status) {
    "已学完" -> CourseStatus.Completed.color
    "学习中" -> CourseStatus.TextStatus(status).color
    else -> CourseStatus.NotStarted.color
}
