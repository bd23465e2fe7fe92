/*
 * Defines the app's navigation destinations, each carrying a route pattern, the prefix before any
 * argument placeholder, and the typed arguments that pattern declares.
 */
package app.occupation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * routeWithoutArgument defaults to route and arguments to an empty list, so argument-free
 * destinations pass only route.
 */
sealed class NavRoute(
    route: String,
    routeWithoutArgument: String = route,
    arguments: List<NamedNavArgument> = emptyList(),
) {
    val route: String = route
    val routeWithoutArgument: String = routeWithoutArgument
    val arguments: List<NamedNavArgument> = arguments

    object CategoryRoute : NavRoute(
        route = "occupation/category"
    )

    object CategorySwitchRoute : NavRoute(
        route = "occupation/category/switch"
    )

    object CategoryCardRoute : NavRoute(
        route = "occupation/category/card/{labelId}",
        routeWithoutArgument = "occupation/category/card/",
        arguments = listOf(
            navArgument("labelId") {
                type = NavType.StringType
            }
        )
    )
}
