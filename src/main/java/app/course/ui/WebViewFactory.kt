/*
 * Builds the WebView used for course descriptions and grows its height to fit the loaded content.
 * The object itself is the factory function handed to AndroidView, and each call creates a new
 * WebView. That WebView has JavaScript enabled, a ContentSizeBridge exposed to page script as
 * android, and a ContentHeightClient. When a page finishes, the client asks the script to report
 * the body width and the content div height, which the bridge only logs. It then posts a
 * measurement that sets the layout height.
 */
package app.course.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import logging.AppLogger

import kotlin.math.max

object WebViewFactory : (Context) -> WebView {
    override fun invoke(it: Context): WebView = WebView(it).apply {
        // The starting height is a fixed 500 px. fitHeightToContent only ever raises it, so a
        // short page still takes 500 px.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            500
        )
        settings.defaultTextEncodingName = "utf-8"
        settings.javaScriptEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // The name android must match the object that the javascript: calls in onPageFinished
        // address.
        addJavascriptInterface(ContentSizeBridge(), "android")
        webViewClient = ContentHeightClient()


        setVerticalScrollBarEnabled(false)
        setHorizontalScrollBarEnabled(false)
        // 不可滚动 WebView 如果可滚动，需外部控制layout_height 自适应
        setScrollContainer(false)
        // 禁用长按操作
        setOnLongClickListener { view ->
            consumeLongClick(view)
        }
    }


    /**
     * 供页面脚本回传内容尺寸的 JS 接口
     */
    class ContentSizeBridge {
        @JavascriptInterface
        fun setContentWidth(width: Int) {
            AppLogger.log("width = $width")
        }

        @JavascriptInterface
        fun setContentHeight(height: Int) {
            AppLogger.log("height = $height")
        }
    }

    /**
     * 页面加载完成后按内容测量高度调整 WebView 的高度
     */
    class ContentHeightClient : WebViewClient() {
        companion object {
            /**
             * Measuring with UNSPECIFIED in both directions lets the WebView report its full
             * content height. Taking the max means the height never shrinks: with a current height
             * of 500 and a measured height of 320 it stays 500, and a measured 1200 sets it to
             * 1200. Reassigning layoutParams triggers a new layout.
             */
            fun fitHeightToContent(view: WebView) {
                view.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                val measuredHeight = view.measuredHeight
                AppLogger.log("measuredHeight = $measuredHeight")
                val layoutParams = view.layoutParams
                layoutParams.height =
                    max(layoutParams.height, measuredHeight)
                view.layoutParams = layoutParams
            }
        }
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            AppLogger.log("height = ${view.height}")
            AppLogger.log("contentHeight = ${view.contentHeight}")

            // These javascript: URLs run inside the loaded page. The second one needs the
            // _content_div element built by CourseDescription.
            view.loadUrl("javascript:android.setContentWidth(document.body.clientWidth);");
            view.loadUrl("javascript:android.setContentHeight(document.getElementById(\"_content_div\").clientHeight);");
            AppLogger.log("height = ${view.height}")
            // Posting runs the measurement later from the view's message queue, after this
            // callback has returned.
            view.post {fitHeightToContent(view) }
        }
    }

    /**
     * Returning true marks the long press as handled, so the WebView's default long-press handling
     * does not start.
     */
    private fun consumeLongClick(view: View): Boolean {
        return true
    }
}
