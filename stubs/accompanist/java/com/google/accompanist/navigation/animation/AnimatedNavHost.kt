// Stand-in for accompanist-navigation-animation: the only version served (0.28.0) is built against Compose 1.3 and
// fails at run time on the served Compose 1.7 (ClassCastException in AnimatedContent). Navigation-compose does the
// same work itself now, so each call hands on to it.
package com.google.accompanist.navigation.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable as composableDestination
import androidx.navigation.compose.navigation as nestedGraph
import androidx.navigation.compose.rememberNavController

typealias EnterTransitionOf = (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)
typealias ExitTransitionOf = (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)

/**
 * Accompanist adds its own animated composable navigator ahead of the given ones; this stub passes
 * only the given navigators to navigation-compose's rememberNavController.
 */
@Composable
fun rememberAnimatedNavController(vararg navigators: Navigator<out androidx.navigation.NavDestination>): NavHostController =
    rememberNavController(*navigators)

@Composable
fun AnimatedNavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    route: String? = null,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = { fadeIn() },
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) = { fadeOut() },
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition) = enterTransition,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition) = exitTransition,
    builder: NavGraphBuilder.() -> Unit
) = NavHost(navController, startDestination, modifier, contentAlignment, route, enterTransition, exitTransition,
    popEnterTransition, popExitTransition, builder = builder)

fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    enterTransition: EnterTransitionOf? = null,
    exitTransition: ExitTransitionOf? = null,
    popEnterTransition: EnterTransitionOf? = enterTransition,
    popExitTransition: ExitTransitionOf? = exitTransition,
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit
) = composableDestination(route, arguments, deepLinks, enterTransition, exitTransition,
    popEnterTransition, popExitTransition, content = content)

fun NavGraphBuilder.navigation(
    startDestination: String,
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    enterTransition: EnterTransitionOf? = null,
    exitTransition: ExitTransitionOf? = null,
    popEnterTransition: EnterTransitionOf? = enterTransition,
    popExitTransition: ExitTransitionOf? = exitTransition,
    builder: NavGraphBuilder.() -> Unit
) = nestedGraph(startDestination, route, arguments, deepLinks, enterTransition,
    exitTransition, popEnterTransition, popExitTransition, builder = builder)
