/*
 * Shows a scrollable list of the current user's past weekly study reports and opens one when
 * tapped. A launched effect fetches the list through StudyReportApi with the user's id and stores
 * the converted entries in remembered state. It then moves the page state from Hidden to Dismissed
 * on success, or to a tips state carrying an error text on failure. pageScaffold receives that
 * state along with a LazyColumn of spacer items around one LatestReportCard per report.
 */
package learning.report.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.ixdalio.app.zhihu.R
import logging.log
import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarWithBack
import app.topbar.colorOrange
import app.topbar.toErrorMessage
import app.page.UiState
import app.page.pageScaffold
import user.LocalUserInfo
import com.ixdalio.zh.learning.report.api.ReportItemModel
import com.ixdalio.zh.learning.report.api.StudyReportApi
import com.ixdalio.zh.learning.report.api.toListEntries
import learning.report.navigateToReportInfo
import learning.report.ui.ReportInfoComposables

/**
 * 历史周报页面
 */
@Composable
fun ReportListScreen(navController: NavController) {
    val userInfo = LocalUserInfo.current
    // Stays Hidden until the fetch settles, and every outcome assigns a new state.
    var uiState by remember { mutableStateOf<UiState>(UiState.Hidden) }
    var reports by remember { mutableStateOf<List<ReportItemModel>>(listOf()) }
    // Keyed on navController, so recomposition alone does not refetch; only a different controller
    // restarts the request.
    LaunchedEffect(navController) {
        try {
            val resp = StudyReportApi.fetchReportList(userInfo.id)
            // Status 0 counts as success. Any other status shows the server message with the
            // status appended, so message "busy" with status 3 becomes "busy(3)".
            if (resp.status == 0) {
                reports = resp.data.dataList.toListEntries()
                uiState = UiState.Dismissed
            } else {
                "loadLatestReport: ${resp.status} ${resp.message}".log()
                uiState = UiState.TipsState(resp.message.plus("(${resp.status})"))
            }
        } catch (e: Exception) {
            // Any exception, including network failures, is turned into a tagged message, logged
            // and shown as tips instead of crashing the effect.
            val message = e.toErrorMessage("R.RL")
            message.log()
            uiState = UiState.TipsState(message)
        }
    }

    pageScaffold(
        topBar = {
            TopAppBarWithBack(
                title = "历史周报", onBackClick = { navController.popBackStack() },
            )
        }, pageStatus = uiState, readyContent = {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = it) {
                item(key = "top-space") {
                    ReportInfoComposables.smallSpacerItem(this)
                }
                // Items are keyed by report id, so ids must be unique: duplicate keys make
                // LazyColumn throw.
                items(reports, { s -> s.getReportId() },
                    itemContent = { item ->
                        LatestReportCard(item.getReportId(), item.getRange(), {
                            // Pops this screen and the entry beneath it before opening the chosen
                            // report, so back from the detail page skips both.
                            navController.popBackStack()
                            navController.popBackStack()
                            navController.navigateToReportInfo(it)
                        })
                    },
                )
                item(key = "bottom-space") {
                    ReportInfoComposables.largeSpacerItem(this)
                }
            }
        }
    )
}

/**
 * Draws a card with a fixed icon and label and the report's range text at the end, passing index
 * to onClick when tapped.
 */
@Composable
internal fun LatestReportCard(
    index: Int, title: String, onClick: (Int) -> Unit,
) = Surface(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 8.dp),
    shape = RoundedCornerShape(6.dp),
    elevation = 2.dp,
) {
    // clickable comes before padding, so the whole padded row responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick(index) })
            .padding(16.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_learning_report),
            contentDescription = "学习周报",
            modifier = Modifier
                .size(15.dp),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = "学习周报",
            fontSize = 16.sp,
            color = colorOrange,
        )
        // Takes all leftover width, pushing the range text to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = title, color = ThemeColorsProvider.colors.brand, fontSize = 14.sp
        )
    }
}
