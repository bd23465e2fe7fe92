/*
 * Loads one study report by id and shows it under a toolbar whose action opens the report list and
 * whose back button navigates up. Two remembered states are shared by the loading effect and the
 * layout: a page status handed to pageScaffold, and the report model, which starts as
 * ReportInfoModel.EMPTY. On status 0 the effect stores the converted model and then sets the
 * status to Dismissed. On any other status, or on an exception, it logs and stores a TipsState
 * with the message. Content reads the model through the private accessors, so each write
 * recomposes the header, statistics and detail sections.
 */
package learning.report.ui

import android.graphics.PointF
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import logging.log
import app.page.pageScaffold
import app.page.UiState
import app.topbar.AppToolbarButtonInfo
import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarTitle
import app.topbar.toErrorMessage
import com.ixdalio.zh.learning.report.api.ReportInfoModel
import com.ixdalio.zh.learning.report.api.StudyReportApi
import com.ixdalio.zh.learning.report.api.toReportInfoModel
import learning.report.navigateToReportList
import learning.ui.ReportDetail
import learning.ui.showReportItem
import learning.ui.showStatistics

@Composable
fun ReportInfoScreen(
    navController: NavController,
    reportId: Int,
) {
    val reportInfo = remember { mutableStateOf<UiState>(UiState.Hidden) }
    // Holds EMPTY until a successful load, so the sections render from that model first.
    val reportDetail = remember { mutableStateOf(ReportInfoModel.EMPTY) }
    // Keyed on reportId, so a new id cancels the running load and starts another.
    LaunchedEffect(reportId) {
        try {
            val resp = StudyReportApi.fetchReportInfo(reportId)
            // Status 0 is the only success case; the model is written before the status so the
            // content already holds the data when the page status changes.
            if (resp.status == 0) {
                reportDetail.writeReportDetail(resp.data.toReportInfoModel())
                reportInfo.writeReportInfo(UiState.Dismissed)
            } else {
                ("reportInfo: ${resp.status} ${resp.message}").log()
                reportInfo.writeReportInfo(
                    UiState.TipsState(
                        tips = "${resp.message}(${resp.status})"
                    )
                )
            }
        } catch (e: Exception) {
            // Any thrown exception, such as a failed request or conversion, becomes the tips text
            // built by toErrorMessage from the exception and the "R.RI" argument.
            val tips = e.toErrorMessage("R.RI")
            tips.log()
            reportInfo.writeReportInfo(
                UiState.TipsState(
                    tips = tips
                )
            )
        }
    }
    // Reading the status here subscribes this composition to it, so each writeReportInfo call
    // refreshes the scaffold.
    pageScaffold(
        Modifier.fillMaxWidth(),
        pageStatus = reportInfo.readReportInfo(),
        topBar = {
            TopAppBarTitle(
                title = "学习报告",
                subtitle = AppToolbarButtonInfo(
                    labelText = "历史周报",
                    labelTextColor = ThemeColorsProvider.colors.title,
                    fontSize = 14.sp,
                    onClick = {
                        navController.navigateToReportList()
                    }
                ),
                onBackClick = { navController.navigateUp() }
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The gradient is clipped to a shape sized to this column, behind the report item and
            // statistics only.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        Brush.linearGradient(
                            listOf(Color(0xFFFFC34D), Color(0xFFFEE14D))
                        ), shape = GenericShape { size, _ ->
                            // Header shape whose bottom edge curves downward towards the middle
                            val headerHeight = size.height / 10f
                            moveTo(0f, 0f)
                            lineTo(0f, headerHeight * 4.5f)
                            // For a 1000 px tall column, headerHeight is 100, both sides drop to y
                            // 450 and the control point sits at y 550, so the curve's lowest point
                            // at mid-width is y 500.
                            val midPoint =
                                PointF(size.width / 2, headerHeight * 4.5f + headerHeight)
                            val end = PointF(size.width, headerHeight * 4.5f)
                            quadraticBezierTo(midPoint.x, midPoint.y, end.x, end.y)
                            // The filled outline closes back to the origin along the top edge.
                            lineTo(size.width, 0f)
                        }
                    )
            ) {
                // keyword is a pair whose first value is shown as the keyword and second as the
                // remark.
                showReportItem(
                    date = reportDetail.readReportDetail().date,
                    keyword = reportDetail.readReportDetail().keyword.first,
                    remark = reportDetail.readReportDetail().keyword.second
                )
                showStatistics(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    statistic = reportDetail.readReportDetail().statistic
                )
            }
            // The detail section sits outside the gradient column, so it scrolls with the header
            // but has no background.
            ReportDetail(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), reportDetail.readReportDetail().detail)
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * These accessors only wrap value, so reads during composition still subscribe and writes from the
 * effect still trigger recomposition.
 */
private fun MutableState<UiState>.readReportInfo(): UiState = this.value

private fun MutableState<UiState>.writeReportInfo(reportInfoState: UiState) {
    this.value = reportInfoState
}

private fun MutableState<ReportInfoModel>.readReportDetail(): ReportInfoModel = this.value

private fun MutableState<ReportInfoModel>.writeReportDetail(reportDetail: ReportInfoModel) {
    this.value = reportDetail
}
