/*
 * Defines the report destinations. Each has a full route pattern, a prefix for building concrete
 * paths, and its typed arguments.
 */
package learning.report

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

sealed class NavRoute(val route:String,val routeWithoutArgument:String = route,val argument:List<NamedNavArgument> = listOf()) {

    object ReportListRoute : NavRoute(route = "learning/Report/List")

    /**
     * The prefix plus an id, such as learning/Report/Info/42, matches the {reportId} pattern,
     * which is parsed as an Int.
     */
    object ReportInfoRoute : NavRoute(route = "learning/Report/Info/{reportId}",routeWithoutArgument = "learning/Report/Info/", argument = listOf(
        navArgument("reportId"){ type = NavType.IntType }
    ))

}
