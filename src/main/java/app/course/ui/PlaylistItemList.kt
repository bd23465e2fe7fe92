/*
 * Turns course or project data into a playlist tree and draws it. buildCourseItems makes one
 * top-level entry per chapter with sections directly under it. buildProjectItems makes one entry
 * per course, holding chapters that hold sections. Every section gets its state from the server's
 * status text through studyStatusOf, plus an extension info carrying its ids. PlaylistItemList
 * renders either shape, keeping expansion in each entry's expanded LiveData, which
 * ExpandableHeader toggles. SectionRow reads a section's selected LiveData and state flow, and
 * forEachSection reaches every section in both shapes.
 */
package app.course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import app.topbar.ThemeColorsProvider
import com.ixdalio.app.zhihu.R
import com.ixdalio.course.api.CourseInfoBean
import com.ixdalio.course.pro.api.ProjectInfo

/**
 * A course's playlist: one expandable entry per chapter, each holding its sections.
 */
fun CourseInfoBean.buildCourseItems(
    onClick: (PlaylistSection) -> Unit,
    showStudyStatus: Boolean = false,
): List<PlaylistCourse> = chapters.map { chapter ->
    val info = PlaylistItemExtensionInfo(courseId = id, chapterId = chapter.id, showStudyStatus = showStudyStatus)
    // Sections sit directly under the chapter's entry, with no chapter header. Each copy of info
    // keeps courseId, chapterId and showStudyStatus and adds its own sectionId. Only the final
    // index is flagged last: with three sections, only index 2 gets true.
    PlaylistCourse(
        chapter.id, chapter.name,
        chapter.sections.mapIndexed { index, section ->
            PlaylistSection(
                section.id, section.name, section.totalTimeHHmmss, index == chapter.sections.lastIndex, onClick,
                info.copy(sectionId = section.id)
            ).apply { state.value = studyStatusOf(section.studyStatus) }
        },
        info
    )
}

/**
 * Visits every section of the playlist, also those inside chapters.
 */
fun forEachSection(chapters: List<PlaylistCourse>, block: (PlaylistSection) -> Unit) {
    // Covers exactly the two shapes the builders produce, sections under a course or under its
    // chapters; any item of another type is skipped, and deeper nesting is not visited.
    chapters.forEach { course ->
        course.subLevel.forEach { item ->
            when (item) {
                is PlaylistSection -> block(item)
                is PlaylistChapter -> item.subLevel.forEach(block)
            }
        }
    }
}

object PlaylistComposables {
    /**
     * A project's playlist: one expandable entry per course, each holding its chapters and their sections.
     */
    fun buildProjectItems(info: ProjectInfo, onClick: (PlaylistSection) -> Unit): List<PlaylistCourse> =
        info.courseList.map { course ->
            val courseInfo = PlaylistItemExtensionInfo(projectId = info.id, courseId = course.id)
            // Ids accumulate down the tree: the course info holds projectId and courseId, chapter
            // copies add chapterId, and section copies add sectionId. showStudyStatus is never set
            // here, so it keeps its default.
            PlaylistCourse(
                course.id, course.name,
                course.chapterList.mapIndexed { chapterIndex, chapter ->
                    val chapterInfo = courseInfo.copy(chapterId = chapter.id)
                    // The last chapter of a course is flagged the same way as the last section, by
                    // comparing its index with lastIndex.
                    PlaylistChapter(
                        chapter.id, chapter.name, chapterIndex == course.chapterList.lastIndex,
                        chapter.sectionList.mapIndexed { index, section ->
                            PlaylistSection(
                                section.id, section.name, section.totalTimeHHMMSS,
                                index == chapter.sectionList.lastIndex, onClick, chapterInfo.copy(sectionId = section.id)
                            ).apply { state.value = studyStatusOf(section.studyStatus) }
                        },
                        chapterInfo
                    )
                },
                courseInfo
            )
        }
}

// The same reading of the server's status text as CourseLearningViewModel.syncSectionStatus.
private fun studyStatusOf(studyStatus: String): CourseStatus = when (studyStatus) {
    "学习中" -> CourseStatus.TextStatus("学习中")
    "未学习" -> CourseStatus.NotStarted
    else -> CourseStatus.Completed
}

/**
 * Renders the playlist: every entry opens and closes on a tap, and a tap on a section calls its onClick.
 */
@Composable
fun PlaylistItemList(list: List<PlaylistCourse>) {
    Column(Modifier.fillMaxWidth()) {
        list.forEach { course ->
            ExpandableHeader(course.name, course.expanded, 16)
            // The false initial value applies while the LiveData holds nothing, so entries start
            // closed until something sets expanded.
            val expanded by course.expanded.observeAsState(false)
            if (expanded) {
                // Indent shows depth: direct sections use SectionRow's default 28dp, chapter
                // headers use 28dp, and sections inside a chapter use 40dp.
                course.subLevel.forEach { item ->
                    when (item) {
                        is PlaylistSection -> SectionRow(item)
                        is PlaylistChapter -> {
                            ExpandableHeader(item.name, item.expanded, 14, start = 28)
                            val chapterExpanded by item.expanded.observeAsState(false)
                            if (chapterExpanded) item.subLevel.forEach { SectionRow(it, start = 40) }
                        }
                    }
                }
            }
            // The divider follows each course whether it is open or closed, so closed entries are
            // still separated.
            Divider(color = ThemeColorsProvider.colors.divider, thickness = 0.5.dp)
        }
    }
}

/**
 * A tap writes the negation of the last observed value into the LiveData it is given.
 * PlaylistItemList observes the same LiveData, so the arrow and the entry's contents toggle
 * together.
 */
@Composable
private fun ExpandableHeader(name: String, expanded: MutableLiveData<Boolean>, fontSize: Int, start: Int = 16) {
    val isExpanded by expanded.observeAsState(false)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = !isExpanded }
            .padding(start = start.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = ThemeColorsProvider.colors.title,
            fontSize = fontSize.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The arrow turns 90 degrees while the entry is open and lies flat while it is closed.
        Image(
            painter = painterResource(R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(12.dp)
                .rotate(if (isExpanded) 90f else 0f),
        )
    }
}

@Composable
private fun SectionRow(section: PlaylistSection, start: Int = 28) {
    // An unset selected LiveData counts as false; selection only changes the name's colour to the
    // brand colour.
    val selected by section.selected.observeAsState(false)
    // collectAsState with no initial value reads state as a StateFlow, the same flow the builders
    // seed through state.value.
    val status by section.state.collectAsState()
    val colors = ThemeColorsProvider.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { section.onClick(section) }
            .padding(start = start.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With showStudyStatus on, the status appears twice, as an icon before the name and as
        // coloured text before the duration; with it off, the row shows only the name and
        // duration.
        if (section.extensionInfo.showStudyStatus) {
            Image(
                painter = painterResource(status.iconRes),
                contentDescription = status.label,
                modifier = Modifier.size(14.dp),
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = section.name,
            modifier = Modifier.weight(1f),
            color = if (selected) colors.brand else colors.title,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (section.extensionInfo.showStudyStatus) {
            Text(text = status.label, color = status.color, fontSize = 12.sp)
            Spacer(Modifier.width(8.dp))
        }
        Text(text = section.duration, color = colors.description, fontSize = 12.sp)
    }
}
