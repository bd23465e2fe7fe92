/*
 * Draws the exam section of a course project page: a full-size column holding one tappable card
 * that opens the exam list for the given project. ExamTipCard is a generic card that shows an
 * icon, a black title and a grey message in a row, and it calls its onClick when tapped.
 */
package app.course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.course.R
import app.topbar.colorBlack
import app.topbar.colorLightGray
import com.ixdalio.exam.ui.ExamListActivity

@Composable
internal fun ExamProjectPanel(
    projectId: String,
    projectType: String,
    isObtained: Boolean,
    certificateImageList: List<String>,
) {
    // The context is read during composition because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
    ) {
        ExamTipCard(
            icon = R.drawable.ic_project_exam,
            title = "项目考试",
            message = "建议学完全部课程，再考试~",
        ) {
            // Passes projectId and projectType unchanged to the exam list screen.
            ExamListActivity.start(context, projectId, projectType)
        }
    }
}

/**
 * icon must be a drawable resource id, because it goes straight to painterResource.
 */
@Composable
private fun ExamTipCard(icon: Int, title: String, message: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(6.dp),
            elevation = 4.dp,
        ) {
            // clickable comes before padding, so the tap area covers the whole card, including the
            // 15dp inner padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick() }
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null description marks the icon as decorative, so the title text carries the
                // meaning.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(43.dp)
                )
                Spacer(modifier = Modifier.width(15.dp))

                // Stacks the title above the message with a 3dp gap.
                Column {
                    Text(text = title, color = colorBlack, fontSize = 16.sp)
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = message,
                        color = colorLightGray,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
