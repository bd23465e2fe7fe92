/*
 * Registers a nested report graph under learning/Report and adds NavController helpers to open its
 * screens. The info route is the start destination and receives the caller's animation sources,
 * while the list route uses defaults. navigateToReportInfo builds a concrete path from the route
 * prefix, and the info destination reads the id back from its back-stack arguments.
 */
package learning.report

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import app.navigation.animateComposableOfScreen
import learning.report.ui.ReportInfoScreen
import learning.report.ui.ReportListScreen

fun NavGraphBuilder.buildReportGraph(navController: NavController,vararg animateApplyScreenSource: String){
    navigation(startDestination = NavRoute.ReportInfoRoute.route, route = "learning/Report"){
        animateComposableOfScreen(route = NavRoute.ReportInfoRoute.route, arguments = NavRoute.ReportInfoRoute.argument, animateApplyScreenSource= arrayOf(*animateApplyScreenSource)){ backStackEntry->
            val reportId = backStackEntry.readReportId()
            ReportInfoScreen(navController,reportId)
        }
        animateComposableOfScreen(route = NavRoute.ReportListRoute.route){
            ReportListScreen(navController)
        }
    }
}

/**
 * For reportId 7, this navigates to learning/Report/Info/7.
 */
fun NavController.navigateToReportInfo(reportId:Int){
    navigate("${NavRoute.ReportInfoRoute.routeWithoutArgument}$reportId")
}

fun NavController.navigateToReportList(){
    navigate(NavRoute.ReportListRoute.route)
}

/**
 * Falls back to -1 when the arguments bundle is missing or lacks the key, so ReportInfoScreen
 * receives -1.
 */
private fun NavBackStackEntry.readReportId():Int{
    return arguments?.getInt("reportId" ,-1) ?: -1
}
