/*
 * Two course-detail tabs that read the same CourseInfoViewModel.courseInfo LiveData and recompose
 * when it changes, plus the duration formatter the catalog uses. Until the first value arrives,
 * info is null, so the intro shows its empty message and the catalog shows its coming-soon line.
 * Nothing here starts a load; the view model has to be loaded elsewhere.
 */
package courseinfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorLightGray

/**
 * 课程简介: the course description and its introduction (HTML shown as text).
 */
@Composable
fun CourseIntro(viewModel: CourseInfoViewModel) {
    val info by viewModel.courseInfo.observeAsState()
    // The HTML is flattened to plain text and trimmed, so markup with no visible text counts as
    // empty below.
    val introduction = HtmlCompat.fromHtml(info?.introduction ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // The placeholder shows only when both parts are empty; if either has text, both Text rows
        // are drawn, and one of them may be blank.
        if (info?.description.isNullOrEmpty() && introduction.isEmpty()) {
            Text("暂无课程简介", color = colorGray, fontSize = 14.sp)
        } else {
            Text(info?.description ?: "", color = colorBlack, fontSize = 14.sp)
            Text(introduction, color = colorGray, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * 课程目录: chapters with their sections and durations.
 */
@Composable
fun CourseCatalog(viewModel: CourseInfoViewModel) {
    val info by viewModel.courseInfo.observeAsState()
    val chapters = info?.chapters ?: emptyList()
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // There is no return after the placeholder: for an empty list the loop below simply draws
        // nothing.
        if (chapters.isEmpty()) {
            Text("课程即将发布", color = colorGray, fontSize = 14.sp, modifier = Modifier.padding(16.dp))
        }
        chapters.forEach { chapter ->
            Text(chapter.name, color = colorBlack, fontSize = 15.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
            chapter.sections.forEach { section ->
                Row(Modifier.fillMaxWidth().padding(start = 28.dp, end = 16.dp, top = 6.dp, bottom = 6.dp)) {
                    Text(section.name, color = colorGray, fontSize = 14.sp, modifier = Modifier.weight(1f))
                    Text(durationText(section.duration), color = colorLightGray, fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * Seconds as HH:mm:ss, e.g. 3725.9 gives 01:02:05.
 */
fun durationText(seconds: Double): String {
    // Fractions are dropped, not rounded. Past 99 hours the first field just widens, so 360000
    // seconds gives 100:00:00.
    val total = seconds.toInt()
    return String.format("%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60)
}
