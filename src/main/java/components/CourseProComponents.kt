/*
 * Two stateless composables for the project page: a header that lays out a 16:9 network cover
 * above the name and a stats row, and a bottom bar that pairs a 咨询 text with a wide action button.
 * Both only draw what they are given and hand clicks back through the lambdas they receive. Hours
 * are formatted by hoursText from courseui, so they read the same as on the course header.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.ColumnButton
import app.topbar.NetworkImageWithLoader
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorLightGray
import app.topbar.colorOrange
import courseui.hoursText

/**
 * Cover, name, course count, hours and learner count of a project.
 */
@Composable
fun ProjectHeader(
    imageUrl: String,
    name: String,
    courseCount: Int,
    hours: Double,
    learnerCount: Int,
    isFree: Boolean
) {
    Column(Modifier.fillMaxWidth().background(Color.White)) {
        // Height follows width at 16:9, so a 360dp wide screen gives a 202.5dp cover.
        NetworkImageWithLoader(imageUrl, name, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
        Text(name, color = colorBlack, fontSize = 18.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
        Row(
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives this text all the width the learner count leaves, which pushes the
            // count to the right edge. With 12 courses and 4.5 hours it reads 共12门课程 · 4.5学时.
            Text("共${courseCount}门课程 · " + hoursText(hours) + "学时", color = colorLightGray, fontSize = 12.sp, modifier = Modifier.weight(1f))
            // Free projects count learners (学习), and paid ones count buyers (购买).
            Text("已有${learnerCount}人" + if (isFree) "学习" else "购买", color = colorLightGray, fontSize = 12.sp)
        }
    }
}

/**
 * The bottom bar of the project page: 咨询 on the left, the main action on the right.
 */
@Composable
fun BottomBar(text: String, onConsultClick: () -> Unit, onActionClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clickable comes before padding, so the 24dp gap after 咨询 is part of its touch area too.
        Text("咨询", color = colorGray, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onConsultClick).padding(end = 24.dp))
        // Weight 1 gives the action button all the width left after 咨询.
        ColumnButton(text = text, onClick = onActionClick, modifier = Modifier.weight(1f))
    }
}
