/*
 * Defines the news list route: its occupationId pattern, the prefix that callers append an id to,
 * and that argument typed as a string.
 */
package app.news.ui

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

sealed class NewsRoute(val route: String, val routeWithoutArgument: String, val argument: List<NamedNavArgument>) {
    object OccupationListRoute : NewsRoute(
        route = "news/List/{occupationId}",
        routeWithoutArgument = "news/List/",
        argument = listOf(
            navArgument("occupationId") {
                type = NavType.StringType
            }
        )
    )
}
