/*
 * Adds two destinations to a navigation graph through animateComposableOfScreen, passing each
 * route, its argument list and animateApplyScreenSource on unchanged. Each screen is built from
 * the entry's arguments: a missing string argument becomes an empty string and a missing
 * showWebTitle becomes false.
 */
package app.ui

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.agreement.NavRoute
import app.course.ui.ShareInfoModel
import app.navigation.animateComposableOfScreen

/**
 * Registers the in-app web page ([NavRoute.WebRoute]) and the image zoom page ([NavRoute.ImageZoomRoute]),
 * each reading its route arguments.
 */
fun NavGraphBuilder.webGraph(navController: NavHostController, animateApplyScreenSource: Array<String> = emptyArray()) {
    // Inside with, route and argument resolve on NavRoute.WebRoute.
    with(NavRoute.WebRoute) {
        animateComposableOfScreen(route, argument, animateApplyScreenSource) { entry ->
            val arguments = entry.arguments
            val url = arguments?.getString("url") ?: ""
            val viewModel: WebViewModel = viewModel()
            // Runs on every composition of the entry, not once, so setUrl receives the url again
            // on each pass.
            viewModel.setUrl(url)
            WebScreen(
                navController,
                viewModel,
                ShareInfoModel(arguments?.getString("shareTitle") ?: "", arguments?.getString("description") ?: "", url),
                arguments?.getBoolean("showWebTitle") ?: false,
                arguments?.getString("title") ?: "",
            )
        }
    }
    with(NavRoute.ImageZoomRoute) {
        animateComposableOfScreen(route, argument, animateApplyScreenSource) { entry ->
            val arguments = entry.arguments
            // The zoomed image url and the shared link come from separate arguments, unlike the
            // web page, whose share link is its own url.
            ImageScreen(
                navController,
                arguments?.getString("title") ?: "",
                arguments?.getString("url") ?: "",
                ShareInfoModel(
                    arguments?.getString("shareTitle") ?: "",
                    arguments?.getString("description") ?: "",
                    arguments?.getString("shareUrl") ?: "",
                ),
            )
        }
    }
}
