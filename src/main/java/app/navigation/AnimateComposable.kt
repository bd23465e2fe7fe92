package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable

/**
 * A destination that slides in from the right when it is opened from one of [animateApplyScreenSource]'s routes,
 * and slides back out to the right when popped to one of them; from any other route it just appears.
 */
fun NavGraphBuilder.animateComposableOfScreen(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    animateApplyScreenSource: Array<String> = emptyArray(),
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
) = composable(
    route,
    arguments,
    enterTransition = {
        if (initialState.destination.route in animateApplyScreenSource)
            slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left) else null
    },
    popExitTransition = {
        if (targetState.destination.route in animateApplyScreenSource)
            slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right) else null
    },
    content = content
)
