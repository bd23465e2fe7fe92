/*
 * Shows a 16:9 preview of the current occupation's horizontal video on the home screen, either as
 * a clickable cover image or as an inline player. A stored per-occupation flag, read once per view
 * model, chooses between the two. The inline player writes that flag back when playback leaves the
 * foreground after having been there, or when its surface is tapped. Both paths open the same
 * fullscreen activity, and the player also passes its current position.
 */
package app.career

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import model.VideoInfo
import app.occupation.home.MainHomeViewModel
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.media.FullscreenActivity
import com.ixdalio.zh.media.layout.PlayerSurfaceHorizontal
import app.occupation.preferences.isHomeVideoWatched
import app.occupation.preferences.setHomeVideoWatched
import app.topbar.NetworkImageWithLoader
import app.topbar.ThemeColorsProvider
import kotlinx.coroutines.launch
import logging.AppLogger

@Composable
fun HomeVideo(viewModel: MainHomeViewModel, scrollState: ScrollState) {
    val context = LocalContext.current
    val coroutine = rememberCoroutineScope()
    val occupation = viewModel.occupationDetail
    // Rebuilt on every recomposition from the view model's occupation detail, always starting at
    // position 0.
    val info = VideoInfo(
        url = occupation.previewVideoUrlHorizontal,
        position = 0L,
        cover = occupation.previewImageUrlHorizontal
    )
    // Starts true, so the cover is shown until the stored flag arrives; the callback then replaces
    // it with the flag's value.
    var showCover by remember { mutableStateOf(true) }

    // 由回调结果决定是否显示封面
    LaunchedEffect(viewModel) {
        // Re-runs only when the view model instance changes, not on each recomposition.
        context.isHomeVideoWatched(occupation.id) { showCover = it }
    }

    if (showCover) {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(4.dp))
                .clickable {
                    // The cover path always opens fullscreen from position 0, since info is never
                    // copied here.
                    FullscreenActivity.start(context, info)
                }
        ) {
            NetworkImageWithLoader(
                url = info.cover,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // 播放按钮
            Image(
                painter = painterResource(id = R.drawable.media_ic_play_large),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
            )
        }
    } else {
        // Remembered inside this branch, so it resets to false whenever the cover is shown and
        // then hidden again.
        var playerTransfered by remember { mutableStateOf(false) }

        PlayerSurfaceHorizontal(
            scrollState = scrollState,
            videoInfo = info,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(4.dp))
                .background(ThemeColorsProvider.colors.background),
            playWhenReady = true,
            onPlayingChange = { inForeground: Boolean ->
                // 播放器在前台时, 记录播放器移交状态, 否则将播放状态保存起来
                if (!playerTransfered && inForeground) {
                    // Records that the player reached the foreground at least once, so a later
                    // non-foreground change counts as leaving it rather than as the initial state.
                    playerTransfered = true
                }
                if (playerTransfered && !inForeground && !showCover) {
                    // Launched in the composition's scope, so a pending write is cancelled if this
                    // composable leaves the composition.
                    coroutine.launch {
                        context.setHomeVideoWatched(occupation.id)
                    }
                }
            },
            onSurfaceClick = {
                AppLogger.log("HomeVideo: position = $it")
                FullscreenActivity.start(context, info.copy(position = it))
                coroutine.launch {
                    // Marks the video as watched as soon as playback moves to fullscreen,
                    // independent of the foreground tracking above.
                    context.setHomeVideoWatched(occupation.id)
                }
            }
        )
    }
}
