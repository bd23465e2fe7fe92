/*
 * Builds the employment tab: two entry cards, a "hot jobs" list from the view model, and a
 * one-time promotional popup. MainEmploymentScreen loads the job list when it first appears and
 * again on pull-to-refresh, then lays out a LazyColumn of the entry cards, a title, then job
 * panels or an empty item, then a trailing spacer. Tapping a job, or reaching the resume page
 * through enterResume, clears all WebStorage data first and then opens a web view. A flag read
 * from storage sets viewModel.refreshing, which decides whether PopupDialog shows; both of its
 * buttons clear that flag and call markJobPopupShown.
 */
package app.talretec

import android.content.Context
import android.webkit.WebStorage
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import app.user.data.getUserToken
import app.agreement.navigateToWebView
import app.course.ui.ShareInfoModel
import app.page.pageScaffold
import app.popup.markJobPopupShown
import app.popup.readJobPopupFlag
import app.topbar.ThemeColorsProvider
import user.LocalUserInfo
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.job.api.JobApi
import com.ixdalio.zh.job.api.JobModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stacks a gradient card on top of a background picture; only the gradient card is clickable, so
 * taps on the uncovered part of the picture do nothing.
 */
@Composable
fun JobEntryCard(
    title: String,
    subtitle: String,
    iconRes: Int,
    bgRes: Int,
    colors: List<Color>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The image gets 10dp of top padding while the card aligns to TopCenter, so the card begins
    // 10dp above the picture. The 1.6183575 ratio is width over height, so a 160dp-wide card gives
    // a picture about 98.9dp tall.
    Box(modifier = modifier) {
        // 背景图
        Image(
            painter = painterResource(bgRes),
            contentDescription = subtitle,
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .aspectRatio(1.6183575f)
        )

        // 渐变色卡片
        Box(
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(6.dp))
                .background(Brush.horizontalGradient(colors))
                .clickable(onClick = onClick)
                .align(Alignment.TopCenter)
        ) {
            // 图标
            Image(
                painter = painterResource(iconRes),
                contentDescription = subtitle,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(41.dp)
                    .align(Alignment.CenterEnd)
            )

            // This column sets the card's height: 24dp of padding above and below, two lines of
            // text, and a 4dp gap. The icon is drawn first, so where the two overlap the text is
            // painted over it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // 文字
                Text(
                    text = title,
                    color = ThemeColorsProvider.colors.onColoredText,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = ThemeColorsProvider.colors.onColoredText,
                    fontSize = 16.sp
                )
            }
        }
    }
}

/**
 * The whole surface is one click target, so every child area of the panel triggers the same
 * onClick.
 */
@Composable
fun JobInfoPanel(job: JobModel, onClick: () -> Unit) {
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(6.dp),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row {
                Text(
                    text = job.jobName,
                    color = ThemeColorsProvider.colors.title,
                    fontSize = 16.sp
                )
                // The weighted spacer takes all free width in the row, which pushes the salary
                // text flush right whatever the job name's length.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = job.money,
                    color = colorJobBlue,
                    fontSize = 16.sp
                )
            }

            Spacer(modifier = Modifier.height(5.dp))

            Text(
                text = job.companyName,
                color = ThemeColorsProvider.colors.description,
                fontSize = 12.sp
            )

            Spacer(modifier = Modifier.height(13.dp))

            Row {
                // Each tag gets a label followed by a 10dp spacer, the last tag included. An empty
                // tag list leaves an empty row, but the 13dp spacer above it still shows.
                job.tag.forEach {
                    SectionLabel(it)
                    Spacer(modifier = Modifier.width(10.dp))
                }
            }

        }
    }
}


/**
 * The clip comes before the background so the tint gets rounded corners. The padding comes after
 * the background so the tint also fills the padded area around the text.
 */
@Composable
fun SectionLabel(text: String) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .background(ThemeColorsProvider.colors.learningTag)
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(
            text = text,
            color = ThemeColorsProvider.colors.title,
            fontSize = 10.sp
        )
    }
}


@Composable
fun MainEmploymentScreen(
    navController: NavController,
    viewModel: MainEmploymentViewModel
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // 从全局上下文中获取用户信息
    val user = LocalUserInfo.current

    // Keyed on context, this effect loads once when the screen enters composition and again only
    // if the context changes, not on every recomposition.
    LaunchedEffect(context) {
        viewModel.loadJobList()
    }

    // paddingValues from the scaffold is applied to the LazyColumn so the list starts below the
    // header content.
    pageScaffold(
        Modifier.fillMaxSize(),
        viewModel.uiState,
        HotJobComposables.headerContent
    ) { paddingValues ->
        var isRefreshing by remember { mutableStateOf(false) }
        // 下拉刷新时重新加载职位列表
        LaunchedEffect(isRefreshing) {
            // The effect restarts whenever isRefreshing changes. Setting it to true in onRefresh
            // starts a reload; the reset to false restarts the effect again, but that pass does
            // nothing.
            if (isRefreshing) {
                viewModel.loadJobList()
                isRefreshing = false
            }
        }
        // The swipe state is rebuilt from isRefreshing, so the indicator stays visible until the
        // flag returns to false.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = { isRefreshing = true }
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // Both cards have weight 1f, so they split the row width equally after the 11dp
                // side padding.
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 11.dp, vertical = 12.dp)
                    ) {
                        JobEntryCard(
                            title = "查看我的",
                            subtitle = "职场竞争力",
                            iconRes = R.drawable.ic_job_puzzle,
                            bgRes = R.drawable.img_job_yellow,
                            colors = listOf(Color(0xFFFFDC61), Color(0xFFFF9B18)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            onClick = {
                                scope.launch {
                                    // enterResume suspends while it fetches the token, so it runs
                                    // in the screen's coroutine scope, not in the click handler
                                    // itself.
                                    enterResume(context, user.id, navController)
                                }
                            }
                        )

                        // Unlike the first card, this one navigates straight to the "JobQrCode"
                        // route with no token lookup.
                        JobEntryCard(
                            title = "找工作",
                            subtitle = "我需要帮助",
                            iconRes = R.drawable.ic_job_help,
                            bgRes = R.drawable.img_job_blue,
                            colors = listOf(Color(0xFF58C2FF), Color(0xFF497DFE)),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            onClick = {
                                navController.navigate("JobQrCode")
                            }
                        )
                    }
                }

                item(content = HotJobComposables.titleItem)

                // jobList is read while the list content is built, so a changed list produces a
                // new set of items on the next composition.
                val jobList = viewModel.jobList
                // With an empty list, this shows a single "暂无热门职位" item in place of job panels.
                if (jobList.isEmpty()) {
                    item(content = HotJobComposables.emptyItem)
                } else {
                    // Before each job's detail page opens, all WebStorage data is deleted, the
                    // same step enterResume takes before the resume page.
                    items(jobList) { job ->
                        JobInfoPanel(
                            job = job,
                            onClick = {
                                WebStorage.getInstance().deleteAllData()
                                navController.navigateToWebView(
                                    " ", ShareInfoModel(" ", "", JobApi.getJobDetailUrl(job.jobId)), true
                                )
                            }
                        )
                    }
                }

                // The trailing spacer item is added in both the empty and non-empty cases.
                item(content = HotJobComposables.spacerItem)
            }
        }
    }

    // 读取是否需要显示弹窗
    LaunchedEffect(context) {
        // The callback writes viewModel.refreshing, which on this screen controls only the popup.
        // It is separate from the local isRefreshing that drives pull-to-refresh.
        readJobPopupFlag(context) { viewModel.refreshing = it }
    }

    // The dialog stays in composition while the flag is true, so clearing the flag in either
    // handler removes it.
    if (viewModel.refreshing) {
        PopupDialog(
            onDismiss = {
                scope.launch {
                    // The flag is cleared before markJobPopupShown is awaited, so the dialog
                    // closes without waiting for the stored flag to be written.
                    viewModel.refreshing = false
                    markJobPopupShown(context)
                }
            },
            onConfirm = {
                scope.launch {
                    // Confirm closes the popup and marks it shown just as dismiss does. It also
                    // starts a second coroutine for enterResume, so the token fetch does not wait
                    // for the flag write.
                    viewModel.refreshing = false
                    markJobPopupShown(context)
                }
                scope.launch {
                    enterResume(context, user.id, navController)
                }
            }
        )
    }
}


@Composable
fun PopupDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // A back press or a tap outside the dialog goes to onDismiss, the same handler as the close
    // icon.
    Dialog(onDismissRequest = onDismiss) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The large image is the confirm target, and it opens the resume flow.
            Image(
                painter = painterResource(R.drawable.img_job_popup),
                contentDescription = "查看我的职场竞争力",
                modifier = Modifier
                    .size(280.dp, 337.dp)
                    .clickable(onClick = onConfirm)
            )
            // The close icon sits below the image with 20dp of padding around it and dismisses
            // without navigating.
            Image(
                painter = painterResource(R.drawable.theme_ic_close_outline),
                contentDescription = "查看我的职场竞争力",
                modifier = Modifier
                    .padding(20.dp)
                    .size(37.dp)
                    .clickable(onClick = onDismiss)
            )
        }
    }
}


/**
 * This suspends while the user token is fetched. UI work then runs on the main thread.
 */
suspend fun enterResume(
    context: Context,
    userId: String,
    navController: NavController
) {
    // getUserToken runs on the caller's dispatcher. Its result is only read after the switch to
    // the main thread below.
    val info = context.getUserToken(userId)
    // Toasts and NavController calls must run on the main thread, so this branch switches to
    // Dispatchers.Main whatever the caller's dispatcher is.
    withContext(Dispatchers.Main) {
        // An empty token means the token info has no token yet. The user gets a
        // toast and no navigation happens, so tapping again later can succeed.
        if (info.token.isEmpty()) {
            Toast.makeText(context, "数据加载中，请稍后再试", Toast.LENGTH_SHORT).show()
        } else {
            // WebStorage is cleared before the resume page loads; the token goes into the page URL
            // through getResumePageUrl.
            WebStorage.getInstance().deleteAllData()
            navController.navigateToWebView(" ", ShareInfoModel(" ", "", JobApi.getResumePageUrl(info.token)), true)
        }
    }

}
