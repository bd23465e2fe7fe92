/*
 * Registers the settings destinations as a nested graph under "setting" that opens on the home
 * route, and passes navController to every screen. Only home receives the caller's
 * animateApplyScreenSource; About and Dev get empty arrays.
 */
package com.ixdalio.zh.setting

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import com.ixdalio.zh.setting.dev.DevSettingScreen
import com.ixdalio.zh.setting.dev.DevSettingViewModel

import user.quickAccessRecordPopGraph

import app.navigation.animateComposableOfScreen

import androidx.navigation.NavHostController

const val settingNavGraphRoute = "setting"

fun NavGraphBuilder.settingNavGraph(
    navController: NavHostController,
    animateApplyScreenSource: Array<String>
) {
    val homeScreen = Screen.Home
    navigation(
        startDestination = homeScreen.route,
        route = settingNavGraphRoute,
    ) {
        animateComposableOfScreen(homeScreen.route, animateApplyScreenSource = animateApplyScreenSource) {
            SettingScreen(
                navController = navController,
            )
        }

        animateComposableOfScreen(Screen.About.route, animateApplyScreenSource = emptyArray()) {
            AboutScreen(navController = navController)
        }

        animateComposableOfScreen(Screen.Dev.route, animateApplyScreenSource = emptyArray()) {
            // viewModel() resolves from the current ViewModelStoreOwner, so the state survives
            // recomposition instead of being recreated.
            val viewModel: DevSettingViewModel = viewModel()
            DevSettingScreen(navController = navController, viewModel = viewModel)
        }

        // The quick-access record graph is nested here and receives the home route.
        quickAccessRecordPopGraph(navController, homeScreen.route)
    }
}
