package app.occupation

import w4.d_2
import w4.e_2
import w4.z_2

/**
 * Each route keeps a full pattern and a prefix; without arguments the prefix equals the pattern,
 * so building a link by appending values works for every route.
 */
sealed class NavRoute(
    route: String,
    routeWithoutArgument: String = route,
    arguments: List<d_2> = emptyList(),
) {
    val route: String = route
    val routeWithoutArgument: String = routeWithoutArgument
    val arguments: List<d_2> = arguments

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
            e_2.a("labelId") {
                c(z_2.m)
            }
        )
    )
}
