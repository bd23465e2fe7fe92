/*
 * Declares the app's navigation destinations as a closed set of route objects. Each object pairs a
 * route pattern, its bare prefix and the typed argument list to register with the navigation
 * graph. The title is a required path segment, while every query argument has a default. Callers
 * can therefore append just a title to the prefix and leave out the rest.
 */
package app.agreement

import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import androidx.navigation.NavType

/**
 * [NavRoute] navigation routes of this app
 * route: route pattern including its arguments
 * routeWithoutArgument: route prefix without arguments
 * argument: list of named arguments for the route
 */

sealed class NavRoute constructor(
    val route: String,
    val routeWithoutArgument: String,
    val argument: List<NamedNavArgument>
) {

    /**
     *  [WebRoute]  navigation
     */
    object WebRoute : NavRoute(
        route = "web/{title}?url={url}&description={description}&shareTitle={shareTitle}&showWebTitle={showWebTitle}",
        routeWithoutArgument = "web/",
        argument = listOf(
            navArgument("title") { type = NavType.StringType },
            navArgument("url") { type = NavType.StringType; defaultValue = "" },
            navArgument("description") { type = NavType.StringType; defaultValue = "" },
            navArgument("shareTitle") { type = NavType.StringType; defaultValue = "" },
            navArgument("showWebTitle") { type = NavType.BoolType; defaultValue = false })
    )

    /**
     * Has the same shape as WebRoute but uses the image/zoom/ prefix and takes a shareUrl string
     * instead of the showWebTitle flag. For example, "image/zoom/Photo" matches this route, with
     * url, description, shareTitle and shareUrl all defaulting to an empty string.
     */
    object ImageZoomRoute : NavRoute(
        route = "image/zoom/{title}?url={url}&description={description}&shareTitle={shareTitle}&shareUrl={shareUrl}",
        routeWithoutArgument = "image/zoom/",
        argument = listOf(
            navArgument("title") { type = NavType.StringType },
            navArgument("url") { type = NavType.StringType; defaultValue = "" },
            navArgument("description") { type = NavType.StringType; defaultValue = "" },
            navArgument("shareTitle") { type = NavType.StringType; defaultValue = "" },
            navArgument("shareUrl") { type = NavType.StringType; defaultValue = "" }
        )
    )

}
