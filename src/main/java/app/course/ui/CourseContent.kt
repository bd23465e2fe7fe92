/*
 * Renders the course introduction. The image list shows each URL through NetworkImage, or a
 * centred placeholder when the list is empty. The description is either a centred gray placeholder
 * or is wrapped in a small HTML page and shown in a WebView built by WebViewFactory. The HTML puts
 * the text inside a div with the id _content_div, which WebViewFactory's page-finished script
 * queries for its height.
 */
package app.course.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.topbar.NetworkImage
import app.topbar.colorGray

@Composable
fun CourseImageList(imageList: List<String>) {
    // An empty list composes no image, only the placeholder row with 80 dp of padding on every
    // side.
    if (imageList.isNullOrEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(80.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = "暂无课程简介"
            )
        }
    } else {
        // Images are emitted in list order with no container of their own, so the enclosing layout
        // decides how they are arranged.
        imageList.forEach { imageUrl ->
            NetworkImage(
                url = imageUrl
            )
        }
    }
}

@Composable
fun CourseDescription(description: String) {
    // Only an exactly empty string shows the placeholder; text made only of whitespace still goes
    // to the WebView.
    if (description.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "暂无课程简介",
                color = colorGray,
            )
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // 将简介内容包装成 HTML 页面加载
            AndroidView(
                factory = WebViewFactory,
                modifier = Modifier.fillMaxSize().padding(16.dp)
            ) {
                // The update lambda runs after the factory builds the view and again when
                // AndroidView recomposes, reloading the HTML each time. The img max-width of 100%
                // keeps embedded images within the view width. With the about:blank base URL,
                // relative links in the description have no site to resolve against.
                it.loadDataWithBaseURL(
                    "about:blank","<html lang=\"en\">" +
                            "<head>" +
                            "<meta charset=\"UTF-8\"/>" +
                            "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\" />" +
                            "<style>" +
                            "img{" +
                            "max-width:100%;" +
                            "}" +
                            "</style>" +
                            "</head>" +
                            "<body style=\"margin:0px;font-size:14px;color:#666666;\">" +
                            "<div id=\"_content_div\">" +
                            description +
                            "</div>" +
                            "</body>" +
                            "</html>", "text/html;charset=utf-8", "utf-8", null)
            }
        }
    }
}
