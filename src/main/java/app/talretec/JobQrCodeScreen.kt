/*
 * A Compose screen that shows a QR code card with a button that saves a screenshot and then opens
 * WeChat. The button asks the activity window to capture the current view. If a bitmap comes back,
 * a coroutine in the screen's lifecycle scope saves it on the IO dispatcher. The WeChat launch is
 * issued in the same click right after the capture request, so it does not wait for the save
 * coroutine to run or finish.
 */
package app.talretec

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import util.getActivity
import app.imageload.captureView
import app.imageload.saveQrCode
import app.topbar.ColumnButton
import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarWithBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController

@Composable
fun JobQrCodeScreen(navController: NavHostController) {
    val context = LocalContext.current
    val view = LocalView.current
    // Held so the save coroutine is tied to this screen's lifecycle; lifecycleScope cancels its
    // coroutines when the owner is destroyed.
    val lifecycleOwner = LocalLifecycleOwner.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBarWithBack("") { navController.popBackStack() }
        }
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the 3f spacer below, this splits the spare height 1:3, so the card
            // sits above centre; for example, 400dp of free space gives 100dp above and 300dp
            // below.
            Spacer(modifier = Modifier.weight(1f))
            Surface(elevation = 4.dp) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 48.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("添加职小二，获得更专业的求职指导", color = ThemeColorsProvider.colors.title, fontSize = 14.sp)
                    Spacer(modifier = Modifier.height(42.dp))
                    Surface(
                        elevation = 4.dp
                    ) {
                        JobQrComposables.JobQrComposable()
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("微信号：13000000000", color = ThemeColorsProvider.colors.description, fontSize = 12.sp)
                    Spacer(modifier = Modifier.height(32.dp))
                    ColumnButton("保存图片并打开微信", {
                        // Capture the screen and save it in the background, then open WeChat
                        val window = context.getActivity()?.window
                        // When no activity window can be found, no capture or save happens, but
                        // the WeChat launch below still runs.
                        if (window != null) {
                            window.captureView(view) { bitmap ->
                                if (bitmap != null) {
                                    // A null bitmap skips saving; the file write runs on
                                    // Dispatchers.IO to keep it off the main thread.
                                    lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                        context.saveQrCode(bitmap)
                                    }
                                }
                            }
                        }
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")))
                        } catch (e: ActivityNotFoundException) {
                            // No app handles the scheme; stay on this screen.
                        }
                    }, modifier = Modifier.width(275.dp))
                }
            }
            Spacer(modifier = Modifier.weight(3f))
        }

    }
}
