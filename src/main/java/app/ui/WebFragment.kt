/*
 * Hosts the same kind of WebView as the Compose screen, but inside a Fragment. onCreateView builds
 * the WebView and a top progress bar in a FrameLayout, and onViewCreated loads the URL. The pause,
 * resume and destroy callbacks pass the fragment's lifecycle on to the WebView. UrlClient keeps
 * every link inside this view and cancels loads that hit certificate errors.
 */
package app.ui

import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import logging.AppLogger
import com.ixdalio.app.zhihu.R

class WebFragment : Fragment() {

    companion object {
        /**
         * Sets the URL field directly; onViewCreated reads it later to start the load.
         */
        fun newInstance(url: String): WebFragment = WebFragment().also {
            it.url = url
        }
    }

    private var url: String = ""
    private var container: FrameLayout? = null
    /**
     * Set to null in onDestroyView, so the pause and resume callbacks skip the view once it is
     * destroyed.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        webView = WebView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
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
            webViewClient = UrlClient()
            webChromeClient = object: WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    AppLogger.debug("onProgressChanged: $newProgress")
                    // progressBar is assigned in the also block only after this client exists, and
                    // is read only when progress changes, hence the null-safe access.
                    progressBar?.apply {
                        visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                        progress = newProgress
                    }
                }
            }
        }.also { progressBar = ProgressBar(inflater.context, null, android.R.attr.progressBarStyleHorizontal).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10)
            max = 100
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.theme_layer_list_progress)
        }}
        this.container = FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The progress bar is added last, so it sits on top of the page.
            addView(webView)
            addView(progressBar)
        }
        return this.container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is detached from its parent and its children are removed before destroy() is
        // called.
        container?.removeView(webView)
        webView?.apply {
            removeAllViews()
            destroy()
        }
        webView = null
    }

    override fun onPause() {
        super.onPause()
        // Forwarding pause and resume lets the WebView pause and restart its own work along with
        // the fragment.
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has built the WebView, so the load goes to the new view.
        webView?.loadUrl(url)
    }

    /**
     * Nested rather than inner, so it holds no reference to the fragment; its link and certificate
     * handling match the Compose screen's client.
     */
    class UrlClient : WebViewClient() {
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url?.toString() ?: "")
            return true
        }

        @Suppress("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url ?: "")
            return true
        }
    }
}
