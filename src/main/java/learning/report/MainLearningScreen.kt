/*
 * Builds the learning tab from LearningViewModel state: three LiveData counters observed as
 * Compose state, a latest report card shown only when valid, and a list of recommended occupations
 * the user can tap. Loading is split over two effects, one keyed on the user id and one on the
 * view model instance. A report tap navigates on the global controller. An occupation tap first
 * stores the occupation and then switches the tab controller to Home.
 */
package learning.report

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.occupation.preferences.updateHomeOccupation
import app.page.pageScaffold
import app.topbar.Chip
import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarWithSubtitle
import com.ixdalio.zh.learning.report.api.isValid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import learning.report.ui.LatestReportCard
import user.LocalUserInfo

/**
 * The learning tab: the user's study record, the latest weekly report (opens the report graph on
 * the global controller) and the recommended occupations (one becomes the home occupation and the
 * Home tab opens on the tab controller).
 */
@Composable
fun MainLearningScreen(
    globalNavController: NavController,
    navController: NavController,
    learningViewModel: LearningViewModel,
) {
    val context = LocalContext.current
    // This scope is tied to the composable, so a launched occupation update is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    val userId = LocalUserInfo.current.id
    // Each counter reads 0 until its LiveData first emits.
    val todayMinutes by learningViewModel.todayMinutes.observeAsState(0)
    val studyDays by learningViewModel.studyDays.observeAsState(0)
    val totalHours by learningViewModel.totalHours.observeAsState(0)

    // Runs again when the signed-in user changes; userId is assigned first so it is in place
    // before either load starts.
    LaunchedEffect(userId) {
        learningViewModel.userId = userId
        learningViewModel.loadCardInfo()
        learningViewModel.loadLatestReport()
    }
    // Keyed on the view model, so recommendations load once per view model rather than once per
    // user.
    LaunchedEffect(learningViewModel) {
        learningViewModel.loadRecommendedOccupation()
    }

    pageScaffold(
        Modifier.fillMaxSize(),
        pageStatus = learningViewModel.pageState,
        topBar = { TopAppBarWithSubtitle("学习") }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Card(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(),
                shape = RoundedCornerShape(6.dp),
                elevation = 4.dp
            ) {
                // Each counter gets weight 1f, so the three share the card's width equally.
                Row(
                    modifier = Modifier.padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    StudyRecordValue("今日学习时长（分钟）", todayMinutes, Modifier.weight(1f))
                    StudyRecordValue("学习天数", studyDays, Modifier.weight(1f))
                    StudyRecordValue("总学时（小时）", totalHours, Modifier.weight(1f))
                }
            }
            val latestReport = learningViewModel.latestReport
            // When isValid returns false the report card is left out entirely.
            if (latestReport.isValid()) {
                // The card's callback value goes to navigateToReportInfo on the global controller,
                // outside the tab graph.
                LatestReportCard(latestReport.getReportId(), latestReport.getRange()) {
                    globalNavController.navigateToReportInfo(it)
                }
            }
            Text(
                text = "推荐职业",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = ThemeColorsProvider.colors.title,
                fontSize = 18.sp
            )
            // One chip per occupation, in list order; an empty list leaves only the heading.
            learningViewModel.recommendedOccupations.forEach { occupation ->
                Chip(occupation.name, Modifier.clickable {
                    // The preference write runs first in this coroutine, and navigation happens
                    // only after it returns.
                    scope.launch {
                        context.updateHomeOccupation(occupation)
                        // Same as the Home tab's own navigation (app.main.user.navigateToHome), on the main thread
                        // like enterResume's navigation after a stored read.
                        withContext(Dispatchers.Main) {
                            navController.navigate("Home") {
                                // Pops everything up to and including the start destination, so
                                // Home becomes the only entry; launchSingleTop avoids a second
                                // Home copy and restoreState brings back Home's saved state.
                                popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                    }
                })
            }
        }
    }
}

@Composable
private fun StudyRecordValue(label: String, value: Int?, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null value is shown as 0.
        Text(text = "${value ?: 0}", color = ThemeColorsProvider.colors.brand, fontSize = 24.sp)
        Text(text = label, color = ThemeColorsProvider.colors.description, fontSize = 12.sp)
    }
}
