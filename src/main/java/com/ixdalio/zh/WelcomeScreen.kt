/*
 * Runs the welcome screen. After a two-second pause it reads whether the user agreed to the
 * protocol. If they did, it sets up the SDKs and marks the protocol as checked. If not, it sets
 * isPrivacyChecked so the protocol dialog appears. Once the protocol is checked, checkOccupation
 * either goes to "Main" or grows the bottom area and crossfades the logo into sign-in and guest
 * buttons. All flow state lives in AgreementViewModel flags, and a resume observer picks the flow
 * up again after SignInActivity returns.
 */
package com.ixdalio.zh

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController

import com.ixdalio.app.zhihu.R
import com.ixdalio.user.ui.SignInActivity
import com.ixdalio.zh.app.WebActivity
import com.ixdalio.zh.setting.welcomeProtocolAgree
import com.ixdalio.zh.setting.welcomeProtocolIsAgreed
import com.google.accompanist.insets.navigationBarsHeight

import app.analytics.initUmeng
import app.analytics.preInitUmeng
import app.occupation.preferences.homeOccupation
import app.push.Push
import app.wechat.register
import android.app.Application
import user.getUserInfo
import user.isLogin
import app.agreement.AgreementViewModel
import app.agreement.showProtocolDialog
import logging.AppLogger
import app.occupation.NavRoute
import util.getActivity
import app.topbar.ColumnButton
import widget.COutlinedButton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom-aligned column inside the bottom box, so the two buttons sit on its lower edge with 55dp
 * kept free beneath them.
 */
@Composable
private fun WelcomeButtons(
    onSignIn: () -> Unit,
    onGuest: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ColumnButton("登录/注册", onSignIn)
        Spacer(Modifier.height(15.dp))
        COutlinedButton("游客体验", onGuest)
        Spacer(Modifier.height(55.dp))
    }
}

/**
 * Shown while isDialogVisible is false: the logo sits 30dp above the bottom of the bottom box.
 */
@Composable
private fun WelcomeLogo() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(R.drawable.ic_welcome_logo), null,
            Modifier.size(108.dp, 38.dp)
        )
        Spacer(Modifier.height(30.dp))
    }
}

@Composable
fun WelcomeScreen(
    navController: NavHostController,
    viewModel: AgreementViewModel,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Keyed on context, so it runs once when the screen enters composition and is restarted only
    // if context changes. The 2000 ms delay keeps the welcome art up before any decision.
    LaunchedEffect(context) {
        delay(2000)
        // On true, flipping isProtocolChecked restarts the effect below. On false,
        // isPrivacyChecked makes the protocol dialog at the end of this function render.
        context.welcomeProtocolIsAgreed {
            if (it) {
                initSdk(context)
                viewModel.setProtocolChecked(true)
            } else {
                viewModel.setPrivacyChecked(true)
            }
        }
    }

    // Keyed on isProtocolChecked, so it reruns when the flag changes, whether it was set by the
    // stored-agreement path above or by onAgreeClick.
    LaunchedEffect(viewModel.isProtocolChecked) {
        AppLogger.i("LaunchedEffect : viewModel.checkOccupation = ${viewModel.isProtocolChecked}")
        if (viewModel.isProtocolChecked) {
            // No occupation chosen yet: reveal the sign-in / guest buttons
            context.checkOccupation(navController) {
                // Example: 300f makes the bottom box animate to 300dp tall, leaving room for the
                // buttons.
                viewModel.setSize(300f)
                viewModel.setDialogVisible(true)
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Returning from the sign-in screen: continue once the user is signed in
        val observer = object : DefaultLifecycleObserver {
            // Also fires on the first resume. isExpanded is only set by the sign-in button, so in
            // that case the else branch just keeps it false.
            override fun onResume(owner: LifecycleOwner) {
                AppLogger.i("onResume : viewModel.isExpanded = ${viewModel.isExpanded}")
                if (viewModel.isExpanded) {
                    context.getActivity()?.apply {
                        // The user-info callback decides the route: a signed-in user continues,
                        // anyone else stays on the buttons.
                        getUserInfo {
                            AppLogger.i("onResume : isSignIn() = ${it.isLogin}")
                            if (it.isLogin) {
                                // checkOccupation is suspend, so it needs the remembered scope.
                                // Here an empty occupation leads to the category route instead of
                                // revealing the buttons.
                                scope.launch {
                                    context.checkOccupation(navController) {
                                        navController.navigate(NavRoute.CategoryRoute.route)
                                    }
                                }
                            } else {
                                // Clearing the flag stops later resumes from fetching user info
                                // again until sign-in is tapped again.
                                viewModel.setExpanded(false)
                            }
                        }
                    }
                } else {
                    viewModel.setExpanded(false)
                }
            }
        }

        // Adding the observer here and removing it in onDispose keeps resume callbacks limited to
        // the time this screen is composed.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The top box takes all height left over by the bottom box and the navigation-bar spacer. So
    // as the bottom box grows, the slogan area shrinks.
    Column(Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.img_welcome_slogan),
                contentDescription = null,
                modifier = Modifier.size(26.5.dp, 272.5.dp)
            )
        }

        // bottomHeight animates toward targetHeight, which itself animates toward viewModel.size.
        // The box height therefore trails the size change.
        val targetHeight by animateDpAsState(viewModel.size.dp)
        val bottomHeight = animateDpAsState(targetHeight)
        Box(
            Modifier
                .fillMaxWidth()
                .height(bottomHeight.value)
        ) {
            // Its height is width / 1.953125, e.g. a 375dp wide screen gives 192dp. It is pinned
            // to the top of a box whose height is animated separately.
            Image(
                painter = painterResource(R.drawable.img_welcome_background),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.953125f)
                    .align(Alignment.TopCenter)
            )

            // Switches between the logo and the buttons when isDialogVisible changes, which
            // happens only after an empty occupation is found.
            Crossfade(targetState = viewModel.isDialogVisible) { visible ->
                if (visible) {
                    // Sign-in sets isExpanded immediately, before the activity comes back, so the
                    // resume observer sees it on return. Guest navigates to the category route
                    // without popping this screen.
                    WelcomeButtons(
                        onSignIn = {
                            AppLogger.i("onSignInClick")
                            scope.launch {
                                context.startActivity(
                                    Intent(context, SignInActivity::class.java)
                                )
                            }
                            viewModel.setExpanded(true)
                        },
                        onGuest = {
                            AppLogger.i("onGuestClick")
                            navController.navigate(NavRoute.CategoryRoute.route)
                        }
                    )
                } else {
                    WelcomeLogo()
                }
            }
        }

        // Reserves the navigation bar's height below the bottom box.
        Spacer(Modifier.navigationBarsHeight())
    }

    // The dialog stays composed for as long as isPrivacyChecked is true. Disagreeing only shows a
    // toast, so the dialog remains.
    if (viewModel.isPrivacyChecked) {
        // Agreeing sets up the SDKs, clears isPrivacyChecked to hide the dialog, and sets
        // isProtocolChecked so the occupation check runs.
        showProtocolDialog(
            onPrivateClick = {
                WebActivity.openPrivacyPolicy(context)
            },
            onProtocolClick = {
                WebActivity.openUserAgreement(context)
            },
            onAgreeClick = {
                initSdk(context)
                scope.launch(Dispatchers.IO) {
                    // The agreement is written on the IO dispatcher, while the flags above change
                    // at once without waiting for the write.
                    context.welcomeProtocolAgree()
                }
                viewModel.setPrivacyChecked(false)
                viewModel.setProtocolChecked(true)
            },
            onDisagreeClick = {
                Toast.makeText(context, "同意协议后方可使用我们的服务", Toast.LENGTH_SHORT)
                    .show()
            }
        )
    }
}

/**
 * Goes to the main screen when a home occupation is set, otherwise calls [onEmpty].
 */
private suspend fun Context.checkOccupation(
    navController: NavHostController,
    onEmpty: () -> Unit,
) = withContext(Dispatchers.Main) { // navigation on the main thread, as the stored read may resume elsewhere
    // The callback receives the stored home occupation, and an empty id means none has been chosen
    // yet.
    homeOccupation {
        AppLogger.i("homeOccupation = $it")
        if (it.id.isEmpty()) {
            onEmpty()
        } else {
            // Pops the top back-stack entry before navigating to "Main", so that entry is not
            // under the main screen.
            navController.popBackStack()
            navController.navigate("Main")
        }
    }
}

/**
 * Initialises the SDKs that may only run after the protocol has been agreed to.
 */
private fun initSdk(context: Context) {
    (context.applicationContext as Application).preInitUmeng("")
    // Follows the pre-init call on the Application. Register and Push.init then run in this order
    // on the same context.
    context.initUmeng("")
    context.register("")
    Push.init(context)
}
