/*
 * Shows a teacher's name, introduction and circular avatar under a top bar whose back action pops
 * the navigation back stack. On first composition, or when projectId changes, it asks the view
 * model to load data for the given project, teacher and course ids. Rendering then reads the view
 * model's state and teacherInfo. A card and an avatar are stacked in one box so the avatar sits
 * across the card's upper edge.
 */
package app.course

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.page.pageScaffold
import app.topbar.NetworkImageWithLoader
import app.topbar.TopAppBarWithBack
import app.topbar.colorBlack
import app.topbar.colorBorder

@Composable
fun TeacherInfoScreen(
    navController: NavController,
    viewModel: TeacherInfoViewModel,
    projectId: String,
    teacherId: String,
    courseId: String
) {
    // Keyed on projectId alone, so a new teacherId or courseId with the same projectId does not
    // start another load.
    LaunchedEffect(projectId) {
        viewModel.loadProjectInfo(
            projectId = projectId,
            teacherId = teacherId,
            courseId = courseId
        )
    }
    // The readyContent lambda ignores its argument and takes every displayed value from
    // viewModel.teacherInfo.
    pageScaffold(
        modifier = Modifier
            .fillMaxSize(),
        pageStatus = viewModel.state,
        topBar = {
            TopAppBarWithBack(
                title = "师资介绍"
            ) { navController.popBackStack() }
        },
        readyContent = { _ ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Box draws children in declaration order, so the avatar declared later paints
                // over this card. The avatar spans 15 to 75 dp from the top while the card starts
                // at 46 dp, giving a 29 dp overlap.
                Card(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 46.dp),
                    shape = RoundedCornerShape(6.dp),
                    elevation = 2.dp
                ) {
                    // The 38.5 dp top padding places the name at 84.5 dp from the box top, clear
                    // of the avatar's 75 dp bottom edge.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, top = 38.5.dp, end = 15.dp, bottom = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = viewModel.teacherInfo.name, color = colorBlack, fontSize = 16.sp)
                        Spacer(modifier = Modifier.height(10.5.dp))
                        Text(text = viewModel.teacherInfo.introduction, color = colorBlack, fontSize = 14.sp)
                    }
                }
                // Avatar overlaps the top edge of the card
                NetworkImageWithLoader(
                    viewModel.teacherInfo.avatarUrl,
                    null,
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .clip(CircleShape)
                        .size(60.dp)
                        .border(1.dp, colorBorder.copy(alpha = 0.3f), CircleShape)
                        .align(Alignment.TopCenter)
                )
            }
        }
    )
}
