/*
 * Builds the root navigation graph inside the app theme and the user provider, starting at
 * Welcome. Each screen gets the shared nav controller to move between routes.
 */
package com.ixdalio.zh

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.course.addCourseGraph
import app.main.user.MainScreen
import app.news.ui.newsGraph
import app.occupation.addOccupationGraph
import app.talretec.JobQrCodeScreen
import app.topbar.AppTheme
import app.ui.webGraph
import com.ixdalio.zh.setting.settingNavGraph
import learning.report.buildReportGraph
import message.list.MessageListScreen
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import user.UserProvider

/**
 * The program's root navigation: the start screen and every route the screens navigate to.
 */
@Composable
fun AppNavHost() {
    // Remembered across recompositions, so the back stack survives while this composable stays in
    // the composition.
    val navController = rememberAnimatedNavController()
    AppTheme {
        UserProvider {
            AnimatedNavHost(navController = navController, startDestination = "Welcome") {
                // Inside a destination, viewModel() is scoped to that back stack entry, so each
                // visit's view model lives as long as its entry.
                composable("Welcome") { WelcomeScreen(navController, viewModel()) }
                composable("Main") { MainScreen(navController) }
                addOccupationGraph(navController, arrayOf("Welcome", "Main"))
                addCourseGraph(navController, arrayOf("Main"))
                settingNavGraph(navController, arrayOf("Main"))
                newsGraph(navController, arrayOf("Main"))
                buildReportGraph(navController, "Main")
                // Back pops the message entry and returns to whichever route pushed it.
                composable("message") { MessageListScreen(viewModel(), onBackClick = { navController.popBackStack() }) }
                composable("JobQrCode") { JobQrCodeScreen(navController) }
                webGraph(navController)
            }
        }
    }
}
