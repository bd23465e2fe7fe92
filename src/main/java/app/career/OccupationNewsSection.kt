/*
 * Renders the header and one NewsItem for each entry of newsList, in list order. The header action
 * opens the full news screen for the given occupation id, and tapping an item opens its shareUrl
 * in the web view.
 */
package app.career

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.course.ui.ShareInfoModel
import app.news.ui.NewsItem
import app.news.ui.navigateToNews
import app.agreement.navigateToWebView
import com.ixdalio.zh.news.api.NewsModel

@Composable
fun OccupationNewsSection(navController: NavController, newsList: List<NewsModel>, occupationId: String) {
    Header(title = "热门文章", more = "更多", modifier = Modifier.padding(horizontal = 16.dp), onActionClick = { navController.navigateToNews(occupationId) })
    Column {
        newsList.forEach { news ->
            NewsItem(news = news, onClick = { newsModel ->
                navController.navigateToWebView("详情", ShareInfoModel(newsModel.title, newsModel.title, newsModel.shareUrl))
            })
        }
    }
}
