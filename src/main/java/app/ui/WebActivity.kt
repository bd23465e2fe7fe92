/*
 * Shows a web page inside a Compose screen. WebScreen lays out a top bar and a body, and WebBody
 * hosts a classic WebView through AndroidView. WebViewFactory builds that view once with its
 * progress bar and clients, and PageLoader loads the view model's URL on each update pass. The URL
 * and the bar title both come from WebViewModel state, so changing the URL reloads the page. When
 * updateTitle is true, each finished page writes its own title back into the bar. Links open in
 * the same WebView rather than leaving it.
 */
package app.ui

import android.content.Context
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.course.ui.ShareDialog
import app.course.ui.ShareInfoModel
import app.topbar.TopAppBarWithActions
import app.topbar.TopAppBarWithBack
import logging.AppLogger
import androidx.navigation.NavController
import com.ixdalio.app.zhihu.R
import com.google.accompanist.insets.navigationBarsHeight
import kotlinx.coroutines.launch

@Composable
fun WebScreen(navController: NavController, viewModel: WebViewModel, shareInfoModel: ShareInfoModel, updateTitle: Boolean, title: String) {
    // The share action runs shareState.show() in this scope, which is cancelled when the screen
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the view model, so the passed title is set once per view model instance rather than
    // on every recomposition; a later onPageFinished may replace it with the page's own title.
    LaunchedEffect(viewModel) {
        viewModel.setTitle(title)
    }
    ShareDialog(shareInfoModel) { shareState ->
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                if (shareInfoModel.shareUrl.isEmpty())
                    TopAppBarWithBack(
                        title = viewModel.getTitle(),
                        onBackClick = { navController.popBackStack() }
                    )
                else
                    TopAppBarWithActions(
                        title = viewModel.getTitle(),
                        onActionClick = { coroutineScope.launch { shareState.show() } },
                        onBackClick = { navController.popBackStack() }
                    )
            },
            content = {
                WebBody(updateTitle, viewModel)
            }
        )
    }
}

@Composable
private fun WebBody(updateTitle: Boolean, viewModel: WebViewModel) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The factory runs once per view; update runs after it and again whenever state it reads
        // changes, which here is the URL read inside PageLoader.
        AndroidView(
            factory = { context ->
                WebViewFactory(context, updateTitle, viewModel)
            },
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            update = { frame ->
                PageLoader(frame, viewModel)
            }
        )
        // Keeps the web content above the system navigation bar.
        Spacer(modifier = Modifier.navigationBarsHeight())
    }
}

private fun WebViewFactory(context: Context, updateTitle: Boolean, viewModel: WebViewModel): FrameLayout {
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    // The height is given in pixels, so the bar is 10 px tall on every screen density.
    progressBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10)
    progressBar.max = 100
    progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.theme_layer_list_progress)
    val webView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // PageLoader finds the WebView by this tag
        tag = "WebView"
        settings.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            setSupportZoom(false)
            textZoom = 100
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        webViewClient = object : WebViewClient() {
            // Only runs the title update when updateTitle is set; otherwise the title passed to
            // WebScreen stays in the bar.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (updateTitle) {
                    // A null view gives an empty title rather than skipping the update.
                    val pageTitle = view?.title ?: ""
                    AppLogger.debug("onPageFinished: pageTitle = $pageTitle")
                    viewModel.setTitle(pageTitle)
                }
            }

            // Any certificate error cancels that load, so the page does not show.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            // Loading the URL in this same view and returning true keeps link navigation inside
            // the WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url?.toString() ?: "")
                return true
            }

            // Older platform versions call this string form instead; it behaves the same as the
            // request form above.
            @Suppress("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }
        }
        webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                AppLogger.debug("onProgressChanged: $newProgress")
                // At 100 the bar hides, and any lower value shows it again, so a new navigation
                // brings it back.
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                progressBar.progress = newProgress
            }
        }
    }
    // The progress bar is added after the WebView, so the FrameLayout draws it on top along the
    // top edge.
    return FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(webView)
        addView(progressBar)
    }
}

/**
 * Finds the WebView by the tag set in WebViewFactory and loads the current URL; because it reads
 * the URL state, the update block reruns and reloads whenever the URL changes.
 */
private fun PageLoader(frame: FrameLayout, viewModel: WebViewModel) {
    val webView = frame.findViewWithTag<WebView>("WebView")
    AppLogger.debug("WebScreen: url = ${viewModel.getUrl()}")
    webView.loadUrl(viewModel.getUrl())
}
