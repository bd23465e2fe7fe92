/*
 * Builds the main screen: a Scaffold whose bottom bar switches between four tab destinations in an
 * animated nav host. MainScreen owns a tab-level controller, and that controller's back stack
 * decides both which tab is highlighted and whether the bar shows at all. Tab taps go through
 * navigateToTab, which keeps one saved, restorable copy of each tab.
 */
package app.main.user

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import app.occupation.home.MainHome
import app.occupation.home.MainHomeViewModel
import app.topbar.ThemeColorsProvider
import app.topbar.getColorGray
import app.topbar.getColorRed
import app.talretec.MainEmploymentScreen
import app.talretec.MainEmploymentViewModel
import learning.report.LearningViewModel
import learning.report.MainLearningScreen

/**
 * Array order is the order the bar displays, so Employment shows before User.
 */
private val tabs = arrayOf(NavTab.HomeTab, NavTab.LearningTab, NavTab.EmploymentTab, NavTab.UserTab)

/**
 * Route strings of the four tabs; only these routes show the bottom bar.
 */
private val routes = tabs.map { it.route }

@Composable
private fun drawBottomNavBar(navController: NavHostController) {
    BottomNavigation(
        modifier = Modifier.padding(
            rememberInsetsPaddingValues(insets = LocalWindowInsets.current.navigationBars)
        ),
        backgroundColor = ThemeColorsProvider.colors.background
    ) {
        tabs.forEach { tab ->
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            // Checks the destination and its parent graphs for a matching route. A missing entry
            // gives null, which the == true test turns into false. Example: on route Learning,
            // only LearningTab matches.
            val isSelected = navBackStackEntry?.destination?.hierarchy?.any { it.route == tab.route } == true

            BottomNavigationItem(
                selected = isSelected,
                onClick = { navigateToTab(navController, tab) },
                icon = {
                    Image(
                        painter = painterResource(
                            id = if (isSelected) tab.icon.checked else tab.icon.unchecked
                        ),
                        contentDescription = null
                    )
                },
                label = {
                    Text(
                        text = tab.name,
                        color = if (isSelected) getColorRed() else getColorGray()
                    )
                }
            )
        }
    }
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun MainScreen(globalNavController: NavHostController) {
    // Tab-local controller, kept separate from globalNavController, which the screens use to
    // navigate outside this host.
    val navController = rememberAnimatedNavController()

    Scaffold(
        bottomBar = {
            // 仅在顶层Tab页面显示底部导航栏
            val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

            if (routes.contains(currentRoute)) {
                // Before the host has a destination, currentRoute is null and
                // routes.contains(null) is false, so the bar is not drawn.
                drawBottomNavBar(navController = navController)
            }
        }
    ) { innerPadding ->
        AnimatedNavHost(
            navController = navController,
            startDestination = NavTab.HomeTab.route,
            modifier = Modifier.padding(innerPadding)
        ) {
            composable(NavTab.HomeTab.route) {
                // viewModel() here is scoped to this destination's back stack entry, not to the
                // activity.
                val homeViewModel: MainHomeViewModel = viewModel()
                MainHome(globalNavController, homeViewModel)
            }

            composable(NavTab.LearningTab.route) {
                val learningViewModel: LearningViewModel = viewModel()
                // Learning is the only tab that also gets navController, so it can navigate within
                // the tab host.
                MainLearningScreen(globalNavController, navController, learningViewModel = learningViewModel)
            }

            composable(NavTab.UserTab.route) {
                MainUserScreen(globalNavController)
            }

            composable(NavTab.EmploymentTab.route) {
                // 创建ViewModel实例
                val employmentViewModel: MainEmploymentViewModel = viewModel()
                MainEmploymentScreen(globalNavController, employmentViewModel)
            }
        }
    }
}

// 导航到指定Tab
private fun navigateToTab(navController: NavController, tab: NavTab) {
    // Example: going Home, then Learning, then Employment leaves the stack as Home, Employment,
    // with Learning's state saved. Tapping Learning again restores that state.
    navController.navigate(
        tab.route
    ) {
        // 弹出至起始目的地（不包含）以清空返回栈，并保存Tab状态
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        // Reselecting the current tab reuses the top entry instead of stacking a duplicate.
        launchSingleTop = true
        // Brings back the state that an earlier popUpTo saved for this tab's route.
        restoreState = true
    }
}

// 导航到首页
fun NavController.navigateToHome() {
    // Applies the same pop-and-restore rules as a bottom-bar tap, from this controller.
    navigateToTab(this, NavTab.HomeTab)
}
