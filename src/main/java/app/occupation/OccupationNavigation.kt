/*
 * Registers a nested navigation graph named "occupation" with three destinations and starts it at
 * the switch screen. Each destination builds its screen with viewModel(), so each back stack entry
 * owns its own view model. Only the card destination declares arguments. navigateToOccupation
 * builds its route string from a label id, and getLabelId reads that id back from the entry's
 * arguments.
 */
package app.occupation

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import app.navigation.animateComposableOfScreen
import app.occupation.NavRoute.CategoryCardRoute
import app.occupation.NavRoute.CategoryRoute
import app.occupation.NavRoute.CategorySwitchRoute

/**
 * Returns an empty string when there are no arguments or no labelId entry.
 */
fun NavBackStackEntry.getLabelId(): String = arguments?.getString("labelId") ?: ""

fun NavController.navigateToOccupation(labelId: String) {
    // The label id is appended to the route prefix without encoding, so the result only matches if
    // the prefix already ends where the argument begins.
    this.navigate(CategoryCardRoute.routeWithoutArgument + labelId)
}

/**
 * 添加职业相关的导航图
 */
fun NavGraphBuilder.addOccupationGraph(
    navController: NavController,
    animateApplyScreenSource: Array<String>
) {
    // Navigating to "occupation" lands on CategorySwitchRoute first.
    navigation(
        route = "occupation",
        startDestination = CategorySwitchRoute.route,
    ) {
        animateComposableOfScreen(
            route = CategorySwitchRoute.route,
            animateApplyScreenSource = animateApplyScreenSource,
        ) {
            SwitchOccupationScreen(
                navController = navController,
                viewModel = viewModel()
            )
        }
        animateComposableOfScreen(
            route = CategoryCardRoute.route,
            arguments = CategoryCardRoute.arguments,
            animateApplyScreenSource = animateApplyScreenSource,
        ) { backStackEntry ->
            val viewModel = viewModel<OccupationCardViewModel>()
            // The label id comes from the entry's arguments, which CategoryCardRoute.arguments
            // declares.
            val labelId = backStackEntry.getLabelId()
            OccupationCardScreen(
                navController = navController,
                viewModel = viewModel,
                labelId = labelId,
            )
        }
        animateComposableOfScreen(
            route = CategoryRoute.route,
            animateApplyScreenSource = animateApplyScreenSource,
        ) {
            OccupationCategoryScreen(
                navController = navController,
                viewModel = viewModel()
            )
        }
    }
}
