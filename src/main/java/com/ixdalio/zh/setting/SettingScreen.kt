/*
 * Builds the settings screen in Compose: profile and account rows, a push-message switch, cache
 * clearing, an about row and, for signed-in users, a sign-out button. The profile and account rows
 * launch a coroutine and act only from the callback passed to requireSignIn. The push switch keeps
 * local state that is filled from PushSettings once the lifecycle has started, and each toggle is
 * written back through Push.enableSwitch. Sign-out is confirmed through SignOutDialog. Confirming
 * clears user data in a coroutine, unbinds the push alias and leaves the screen.
 */
package com.ixdalio.zh.setting

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import com.ixdalio.user.ui.UserProfileActivity
import com.google.accompanist.insets.LocalWindowInsets
import kotlinx.coroutines.launch
import app.learning.LearningRecordRepository
import app.push.Push
import app.push.PushSettings
import app.user.data.clearUser
import user.LocalUserInfo
import user.clearUserInfo
import user.requireSignIn
import user.isLogin
import app.topbar.colorGreen
import app.topbar.CheckboxRow
import app.topbar.InfoRow
import app.topbar.colorRed
import app.topbar.colorDivider
import app.topbar.TopAppBarWithBack
import app.topbar.Chip

/**
 * The NavController handles three moves: going back from the top bar and after sign-out, going to
 * the "account" route, and going to the About route.
 */
@Composable
fun SettingScreen(navController: NavController) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keep the content above the navigation bar
    val navigationBarHeight = LocalWindowInsets.current.navigationBars.bottom
    // The inset arrives in pixels, so the current density converts it to dp before it becomes the
    // Scaffold's bottom padding.
    val bottomPadding = with(LocalDensity.current) { navigationBarHeight.toDp() }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomPadding),
        topBar = {
            TopAppBarWithBack(title = "设置中心", onBackClick = {
                navController.popBackStack()
            })
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorGreen)
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Column(modifier = Modifier.background(Color.White)) {
                Chip("修改个人资料", Modifier.clickable {
                    // rememberCoroutineScope ties this coroutine to the composition, so leaving
                    // the screen cancels the work.
                    coroutineScope.launch {
                        // The profile screen is opened only from the callback given to
                        // requireSignIn, not directly on click.
                        context.requireSignIn {
                            context.startActivity(Intent(context, UserProfileActivity::class.java))
                        }
                    }
                })
                Divider(color = colorDivider, startIndent = 15.dp)
                Chip("账号与安全", Modifier.clickable {
                    coroutineScope.launch {
                        // Navigation to the account route likewise waits for the requireSignIn
                        // callback.
                        context.requireSignIn {
                            navController.navigate("account")
                        }
                    }
                })
                Divider(color = colorDivider, startIndent = 15.dp)
                // The switch starts unchecked and shows false until PushSettings first delivers a
                // value.
                var checked by remember {
                    mutableStateOf(false)
                }
                val lifecycleOwner = LocalLifecycleOwner.current
                // The effect is keyed on lifecycleOwner, so a new owner restarts it. whenStarted
                // runs the collection only while the lifecycle is at least STARTED.
                LaunchedEffect(lifecycleOwner) {
                    lifecycleOwner.whenStarted {
                        PushSettings.collectPushEnable(context) {
                            checked = it
                        }
                    }
                }
                // Local state updates first so the switch responds at once. The new value is then
                // handed to Push.enableSwitch, and a later emission from the collector above may
                // still overwrite it.
                CheckboxRow("允许推送消息", checked = checked, onCheckedChange = {
                    checked = it
                    Push.enableSwitch(context, it)
                })
                Divider(color = colorDivider, startIndent = 15.dp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            Column(modifier = Modifier.background(Color.White)) {
                var cacheSize by remember {
                    // The size is computed once on first composition and remembered. It changes
                    // only when this row's clear action runs, not when the cache grows while the
                    // screen is open.
                    mutableStateOf(DataCleanManager.totalCacheSize(context))
                }
                InfoRow("清除应用缓存", cacheSize, Modifier.clickable {
                    // A framework AlertDialog is used here rather than a Compose dialog. Each
                    // button dismisses it explicitly before acting.
                    AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定要清除缓存数据吗？")
                        .setPositiveButton("清除缓存") { dialog, _ ->
                            dialog.dismiss()
                            DataCleanManager.clearAllCache(context)
                            // Clearing sets the label to a fixed "0K" instead of measuring the
                            // cache again.
                            cacheSize = "0K"
                        }
                        .setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                })
                Divider(color = colorDivider, startIndent = 15.dp)
                // The version text is a fixed string, so it must be edited by hand when the
                // version changes.
                InfoRow("关于我们", "当前版本：2.0.4", Modifier.clickable {
                    navController.navigate(Screen.About.route)
                })
            }
            // The weighted spacer takes up the remaining height and pushes the sign-out row to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // The sign-out row and its dialog are composed only while the current user info
            // reports a login. When that becomes false, both leave composition together with their
            // remembered state.
            if (LocalUserInfo.current.isLogin) {
                // Destructuring yields the value and its setter; the setter is passed as
                // setShowDialog, so the dialog can report its own visibility.
                val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(Color.White)
                        .clickable { setShowDialog(true) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("退出登录", color = colorRed, fontSize = 18.sp)
                }
                // The confirm handler starts the clearing coroutine and then runs Push.unbindAlias
                // and popBackStack right away, without waiting for the clearing to finish.
                SignOutDialog(showDialog, setShowDialog = setShowDialog,
                    onConfirmClick = {
                        coroutineScope.launch {
                            context.clearUserInfo()
                            context.clearUser()
                            LearningRecordRepository.deleteAll(context)
                        }
                        Push.unbindAlias(context)
                        navController.popBackStack()
                    })
            }
        }
    }
}
