/*
 * Shows one occupation's news: pageScaffold switches on the view model's uiState, and its ready
 * content lists each NewsItem; tapping one opens a web view whose share info uses the title for
 * both text fields.
 */
package app.news.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import app.agreement.navigateToWebView
import app.course.ui.ShareInfoModel
import app.page.pageScaffold
import app.topbar.TopAppBarWithBack

@Composable
fun NewsListScreen(navController: NavController, viewModel: NewsListViewModel, occupationId: String) {
    // Keyed on the view model, so the load runs once per instance rather than on each
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.loadList(occupationId) }
    pageScaffold(pageStatus = viewModel.uiState, topBar = {
        TopAppBarWithBack(title = "全部文章", onBackClick = {
            navController.popBackStack()
        })
    }, readyContent = {
        LazyColumn {
            val newsList = viewModel.newsList
            // Keying rows by id keeps each row's state tied to its item when the list changes.
            this.items(newsList.size, key = {
                newsList[it].id
            }) { index -> NewsItem(newsList[index]) { newsModel ->
                val shareInfo = ShareInfoModel(newsModel.title, newsModel.title, newsModel.shareUrl)
                navController.navigateToWebView("详情", shareInfo)
            } }
        }
    })
}
