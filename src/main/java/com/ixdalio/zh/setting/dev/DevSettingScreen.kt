/*
 * Shows three stored start-up values on a developer screen and lets each be reset. On entry it
 * starts reading all three into the view model, and the rows show whatever the view model holds.
 * Each reset button launches its clearing write in a scope tied to this screen.
 */
package com.ixdalio.zh.setting.dev

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.occupation.preferences.clearHomeVideoWatched
import app.occupation.preferences.getHomeVideoWatched
import app.occupation.preferences.homeOccupation
import app.occupation.preferences.updateHomeOccupation
import app.topbar.TopAppBarWithBack
import app.topbar.colorBlack
import app.topbar.colorDivider
import app.topbar.colorGray
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.setting.clearWelcomeProtocolAgreed
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import kotlinx.coroutines.launch

/**
 * The hidden developer screen: shows what the view model holds of the stored start-up state (the home
 * videos already watched, the home occupation, the agreed welcome protocol), each with a reset.
 */
@Composable
fun DevSettingScreen(navController: NavController, viewModel: DevSettingViewModel) {
    val context = LocalContext.current
    // Tied to this composition, so reset writes still running are cancelled when the screen
    // leaves.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the view model, so the reads start once per view model rather than on every
    // recomposition. Each runs in its own child coroutine, so none waits for another to return.
    LaunchedEffect(viewModel) {
        launch { context.getHomeVideoWatched { viewModel.homeVideoWatched = it } }
        launch { context.homeOccupation { viewModel.homeOccupation = it } }
        launch { context.welcomeProtocolIsAgreed { viewModel.welcomeProtocol = it } }
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppBarWithBack(title = "开发者设置", onBackClick = { navController.popBackStack() }) }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The watched videos are listed comma-separated on one line.
            DevSettingItem("首页已观看视频", viewModel.homeVideoWatched.joinToString()) {
                coroutineScope.launch { context.clearHomeVideoWatched() }
            }
            DevSettingItem("首页职业", viewModel.homeOccupation.name) {
                // Resetting stores a freshly constructed OccupationCategoryModel rather than
                // removing the value.
                coroutineScope.launch { context.updateHomeOccupation(OccupationCategoryModel()) }
            }
            DevSettingItem("已同意欢迎页协议", viewModel.welcomeProtocol.toString()) {
                coroutineScope.launch {
                    // Clearing must finish before the read below, or the view model would get the
                    // value from before the reset.
                    context.clearWelcomeProtocolAgreed()
                    context.welcomeProtocolIsAgreed { viewModel.welcomeProtocol = it }
                }
            }
        }
    }
}

@Composable
private fun DevSettingItem(title: String, value: String, onReset: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Weight 1 gives the text column all the width the button leaves, keeping the button at
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, fontSize = 16.sp, color = colorBlack)
            Text(value, fontSize = 12.sp, color = colorGray)
        }
        Button(onClick = onReset, content = ComposableSingletonsDevSettingScreenKt.lambda_1)
    }
    // Drawn after the Row, so it sits in the caller's Column beneath each item.
    Divider(color = colorDivider)
}
