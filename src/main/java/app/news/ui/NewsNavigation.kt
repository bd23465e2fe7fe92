/*
 * Wires the news section into navigation. navigateToNews appends the occupation id to the route
 * prefix. newsGraph registers the matching route inside a nested "news" graph, where the screen
 * gets its view model and reads the id back from the entry's arguments.
 */
package app.news.ui

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import app.navigation.animateComposableOfScreen

fun NavController.navigateToNews(occupationId: String) {
    this.navigate("${NewsRoute.OccupationListRoute.routeWithoutArgument}$occupationId")
}

fun NavGraphBuilder.newsGraph(
    navController: NavController, animateApplyScreenSource: Array<String>
) {
    navigation(startDestination = NewsRoute.OccupationListRoute.route, route = "news") {
        with(NewsRoute.OccupationListRoute) {
            animateComposableOfScreen(
                route = route,
                arguments = argument,
                animateApplyScreenSource = animateApplyScreenSource
            ) { backStackEntry ->
                val vm: NewsListViewModel = viewModel()
                NewsListScreen(navController, vm, backStackEntry.getOccupationId())
            }
        }
    }
}

/**
 * If the argument is missing, the screen gets an empty id instead of null.
 */
private fun NavBackStackEntry.getOccupationId(): String =
    this.arguments?.getString("occupationId") ?: ""
