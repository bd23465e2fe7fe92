/*
 * Lays out the occupation home page as one vertical column: a video block, the three-card document
 * menu, then the course, news and outlook sections, each read straight from MainHomeViewModel on
 * recomposition. The course and news sections are skipped when their lists are empty, and the
 * outlook block is skipped when its URL is empty, while the spacers between them still render. A
 * closing spacer's height follows the view model's native-ad flag, so content is not hidden behind
 * that area when it shows.
 */
package app.career

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.occupation.home.MainHomeViewModel

@Composable
fun OccupationHomeScreen(
    navController: NavHostController,
    viewModel: MainHomeViewModel,
    modifier: Modifier = Modifier,
    scrollState: ScrollState
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(10.dp))
        HomeVideo(viewModel = viewModel, scrollState = scrollState)
        Spacer(modifier = Modifier.height(16.dp))
        OccupationInfoScreen(
            navController = navController,
            occupationName = viewModel.occupationDetail.name,
            document = viewModel.occupationDetail.document,
        )
        Spacer(modifier = Modifier.height(16.dp))
        val courseList = viewModel.courseList
        if (courseList.isNotEmpty()) {
            // The course and news sections take their id from homeOccupation, while the menu and
            // outlook read occupationDetail, so these two view-model objects are read separately.
            CourseList(navController = navController, courseList = courseList, occupationId = viewModel.homeOccupation.id)
        }
        Spacer(modifier = Modifier.height(10.dp))
        val newsList = viewModel.newsList
        if (newsList.isNotEmpty()) {
            OccupationNewsSection(
                navController = navController,
                newsList = newsList,
                occupationId = viewModel.homeOccupation.id,
            )
        }
        // Despite its name, currentOccupation holds the outlook URL string; an empty string hides
        // the Content block.
        val currentOccupation = viewModel.occupationDetail.document.outlookUrl
        if (currentOccupation.isNotEmpty()) {
            Content(navController, viewModel.occupationDetail.name, currentOccupation)
        }
        Spacer(modifier = Modifier.height(30.dp))
        // Bottom space that animates in and out with the view model's flag
        val nativeAdHeight by animateDpAsState(if (viewModel.isNativeAdVisible) 56.dp else 0.dp)
        Spacer(modifier = Modifier.height(nativeAdHeight))
    }
}
