package com.ixdalio.zh.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.app.WebActivity
import com.google.accompanist.insets.LocalWindowInsets
import app.topbar.TopAppBarTitle
import app.topbar.colorBlack
import app.topbar.colorGray

/**
 * Shows the app logo, version, intro text and the two agreement links; taps on the logo and intro
 * text also feed a hidden route to the developer screen.
 */
@Composable
fun AboutScreen(
    navController: NavController
) {
    // Keep the content above the navigation bar.
    val bottomPadding = with(LocalDensity.current) { LocalWindowInsets.current.navigationBars.bottom.toDp() }
    val context = LocalContext.current
    // Both tap counters live only while this screen stays in the composition, so leaving the
    // screen starts the sequence over.
    var iconClickCount by remember { mutableStateOf(0) }
    var textClickCount by remember { mutableStateOf(0) }
    Scaffold(
        modifier = Modifier.fillMaxWidth().padding(bottom = bottomPadding),
        topBar = {
            TopAppBarTitle(
                title = "关于我们",
                onBackClick = { navController.popBackStack() },
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(56.dp))
            Image(
                painter = painterResource(R.drawable.ic_about_logo),
                contentDescription = null,
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // Logo taps are counted even past three; a fourth tap breaks the exact-three
                    // check, and the count is only reset by reaching the developer screen.
                    iconClickCount += 1
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = "2.0.4 (59)", color = colorGray, fontSize = 12.sp)
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.about_intro),
                fontSize = 14.sp,
                color = colorBlack,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                ) {
                    // Three taps on the logo, then more than five on this text, open the developer screen.
                    textClickCount += 1
                    // With three logo taps, the sixth tap on the text opens the screen. Text taps
                    // made before the logo taps still count toward the six.
                    if (iconClickCount == 3 && textClickCount > 5) {
                        // Both counters are zeroed before navigating, so coming back here needs
                        // the full sequence again.
                        iconClickCount = 0
                        textClickCount = 0
                        navController.navigate(Screen.Dev.route)
                    }
                }
            )
            Spacer(modifier = Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = "《用户协议》",
                    fontSize = 12.sp,
                    color = colorBlack,
                    modifier = Modifier.clickable {
                        WebActivity.openUserAgreement(context)
                    }
                )
                Text(text = "|", fontSize = 12.sp, color = colorBlack)
                Text(
                    text = "《隐私协议》",
                    fontSize = 12.sp,
                    color = colorBlack,
                    modifier = Modifier.clickable {
                        WebActivity.openPrivacyPolicy(context)
                    }
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = stringResource(R.string.about_copyright, 2022), fontSize = 12.sp, color = colorGray)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
