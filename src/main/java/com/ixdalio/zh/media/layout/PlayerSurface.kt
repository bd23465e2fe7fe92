/*
 * Two composables host a player inside an AndroidView. Each turns the video URL into a DASH, HLS
 * or progressive source, prepares the player, and drives its volume from a local muted flag. On
 * each update pass the FrameLayout is emptied, a binding is fetched, the player is moved onto it
 * from the weakly cached previous binding, and one listener is registered. When the URL changes or
 * the composable leaves, the binding is detached and recycled and the player is stopped. A
 * lifecycle observer pauses playback, and the horizontal variant also pauses on scroll.
 */
package com.ixdalio.zh.media.layout

import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixdalio.zh.media.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import java.lang.ref.WeakReference
import model.VideoInfo
import app.player.MediaSourceFactoryProvider
import app.player.PlayerProvider
import app.player.PlayerViewProvider
import app.databinding.PlayerViewBinding

/**
 * 横屏播放器，页面滚动超过一定距离时暂停
 */
@Composable
fun PlayerSurfaceHorizontal(
    scrollState: ScrollState,
    videoInfo: VideoInfo,
    modifier: Modifier = Modifier,
    playWhenReady: Boolean = false,
    onPlayingChange: (Boolean) -> Unit = {},
    onSurfaceClick: (Long) -> Unit = {}
) {
    val context = LocalContext.current
    // Obtained once per call site and kept across recompositions, so every effect and view below
    // acts on this same instance.
    val exoPlayer = remember { PlayerProvider.getPlayer(context) }
    var playerViewHolder: PlayerViewBinding? = null
    // The volume flow maps true to 0 and false to 1, and the icon shows volume off while it is true.
    val isMuted = remember { mutableStateOf(true) }
    // Records what this composable registered, so each update pass can remove it before adding a
    // new listener; after clear and add it holds at most one.
    val addedListeners = remember { mutableListOf<HorizontalPlayerListener>() }

    // 播放视频，切换视频播放
    LaunchedEffect(videoInfo.url, videoInfo) {
        // Restarts when the URL or the VideoInfo object changes. The type comes from the URI, so a
        // path ending in .mpd takes the DASH branch, .m3u8 takes the HLS branch, and .mp4 falls
        // through to progressive.
        val uri = Uri.parse(videoInfo.url)
        val type = Util.inferContentType(uri)
        val dataSourceFactory = MediaSourceFactoryProvider.getDataSourceFactory(context)
        val mediaSource = when (type) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }

            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }

            else -> {
                // progressive
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
        }
        // Passing true resets the position to the default of the new source, so the previous
        // video's position is not carried over; prepare then starts loading.
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
    }

    // 关联音量
    LaunchedEffect(videoInfo) {
        // snapshotFlow emits the current value as soon as collection starts and again after each
        // change, so the player starts silent; collection restarts when videoInfo changes.
        snapshotFlow {
            if (isMuted.value) {
                0F
            } else {
                1f
            }
        }.collect {
            exoPlayer.volume = it
        }
    }

    // 页面滚动超过 600 时暂停
    LaunchedEffect(scrollState) {
        // ScrollState.value is in pixels. A scroll of 601 pauses playback and every later emission
        // above 600 pauses again, but scrolling back below 600 does not resume it.
        snapshotFlow { scrollState.value }.collect {
            if (it > 600) {
                exoPlayer.pause()
            }
        }
    }

    Box {
        // The factory only creates a transparent FrameLayout, and update inserts the player view;
        // update runs after creation and again when state it reads changes.
        AndroidView(
            factory = {
                FrameLayout(it).apply {
                    setBackgroundColor(Color.Transparent.toArgb())
                }
            },
            modifier = modifier,
            update = {
                it.removeAllViews()

                playerViewHolder = PlayerViewProvider.getPlayerView(it.context)
                PlayerView.switchTargetView(
                    exoPlayer,
                    PlayerViewProvider.cachedView?.get()?.playerView,
                    playerViewHolder?.playerView
                )
                PlayerViewProvider.cachedView = WeakReference<PlayerViewBinding>(playerViewHolder)

                playerViewHolder?.playerView?.player?.playWhenReady = playWhenReady
                playerViewHolder?.playerView?.let { pv ->
                    addedListeners.forEach { l -> exoPlayer.removeListener(l) }
                    // Without this removal each recomposition would add another listener, and each
                    // one would reload the cover and call onPlayingChange.
                    addedListeners.clear()
                    val listener = HorizontalPlayerListener(pv, videoInfo, onPlayingChange)
                    addedListeners.add(listener)
                    // switchTargetView has just set this view's player to exoPlayer, so the later
                    // removeListener calls on exoPlayer reach this listener.
                    pv.player?.addListener(listener)
                }
                playerViewHolder?.root?.let { lh -> (lh.parent as? ViewGroup)?.removeView(lh) }
                playerViewHolder?.root?.setOnClickListener {
                    // Reports the position in milliseconds at the moment of the click, for example
                    // 12500 after twelve and a half seconds.
                    onSurfaceClick(exoPlayer.currentPosition)
                }

                it.addView(playerViewHolder?.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        )
        // Inside the 16 dp outer margin, size fixes a 48 by 44.5 dp box. The inner padding leaves
        // 23 by 18.5 dp (48 − 2×12.5, 44.5 − 2×13), and because clickable comes after that
        // padding, this inner area is also the click area.
        Image(
            painter = painterResource(if (isMuted.value) R.drawable.ic_volume_off else R.drawable.ic_volume_on),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp, bottom = 16.dp)
                .size(48.dp, 44.5.dp)
                .padding(horizontal = 12.5.dp, vertical = 13.dp)
                .align(Alignment.BottomEnd)
                .clickable {
                    // Flipping this state swaps the drawable, and through the volume flow it also
                    // sets the player volume.
                    isMuted.value = !isMuted.value
                }
        )
    }

    // Keyed on the URL, so dispose runs both on a URL change and when the composable leaves. The
    // view is detached from its parent before the binding is recycled.
    DisposableEffect(videoInfo.url) {
        object : DisposableEffectResult {
            override fun dispose() {
                playerViewHolder?.let { ph ->
                    ph.root?.let { lh -> (lh.parent as? ViewGroup)?.removeView(lh) }
                }
                // Leaves the player idle until the media-source effect prepares it again, and the
                // listeners are dropped so they no longer update the recycled view.
                exoPlayer.stop()
                addedListeners.forEach { l -> exoPlayer.removeListener(l) }
                playerViewHolder?.let { ph -> PlayerViewProvider.recycle(ph) }
                playerViewHolder = null
            }
        }
    }

    // 播放器关联生命周期
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a fresh observer and dispose removes the old one;
    // otherwise that lifecycle would keep pausing this player.
    DisposableEffect(lifecycleOwner) {
        // 监听生命周期事件，onPause 时暂停视频
        val observer = HorizontalLifecycleObserver(exoPlayer)
        lifecycleOwner.lifecycle.addObserver(observer)
        object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}

/**
 * 竖屏播放器
 */
@Composable
fun PlayerSurfaceVertical(
    videoInfo: VideoInfo,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val exoPlayer = remember { PlayerProvider.getPlayer(context) }
    var playerViewHolder: PlayerViewBinding? = null
    val isMuted = remember { mutableStateOf(true) }
    val addedListeners = remember { mutableListOf<VerticalPlayerListener>() }

    // 播放视频，切换视频播放
    LaunchedEffect(videoInfo.url, videoInfo) {
        val uri = Uri.parse(videoInfo.url)
        val type = Util.inferContentType(uri)
        val dataSourceFactory = MediaSourceFactoryProvider.getDataSourceFactory(context)
        val mediaSource = when (type) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }

            C.TYPE_HLS -> {
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }

            else -> {
                // progressive
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
        }
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
    }

    // 关联音量
    LaunchedEffect(videoInfo) {
        snapshotFlow {
            if (isMuted.value) {
                0F
            } else {
                1f
            }
        }.collect {
            exoPlayer.volume = it
        }
    }


    Box {
        // Unlike the horizontal variant, playWhenReady is always set true, and a click on the
        // surface toggles play and pause instead of reporting the position.
        AndroidView(
            factory = {
                FrameLayout(it).apply {
                    setBackgroundColor(Color.Transparent.toArgb())
                }
            },
            update = {
                it.removeAllViews()

                playerViewHolder = PlayerViewProvider.getPlayerView(it.context)
                PlayerView.switchTargetView(
                    exoPlayer,
                    PlayerViewProvider.cachedView?.get()?.playerView,
                    playerViewHolder?.playerView
                )
                PlayerViewProvider.cachedView = WeakReference<PlayerViewBinding>(playerViewHolder)

                playerViewHolder?.playerView?.player?.playWhenReady = true
                playerViewHolder?.playerView?.let { pv ->
                    val cover = pv.findViewById<ImageView?>(R.id.cover)
                    addedListeners.forEach { l -> exoPlayer.removeListener(l) }
                    addedListeners.clear()
                    // The cover is looked up on each pass and is null when the layout has no view
                    // with that id; the listener checks for null before using it.
                    val listener = VerticalPlayerListener(cover, videoInfo, pv)
                    addedListeners.add(listener)
                    pv.player?.addListener(listener)
                }
                playerViewHolder?.let { ph ->
                    ph.root?.let { lh -> (lh.parent as? ViewGroup)?.removeView(lh) }
                }
                playerViewHolder?.root?.setOnClickListener {
                    // isPlaying is also false while buffering, so a click then calls play, which
                    // leaves playback waiting for data.
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                    } else {
                        exoPlayer.play()
                    }
                }

                it.addView(playerViewHolder?.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            },
            modifier = modifier
        )
        // Without the outer end and bottom padding used in the horizontal variant, this icon sits
        // flush in the bottom-end corner.
        Image(
            painter = painterResource(if (isMuted.value) R.drawable.ic_volume_off else R.drawable.ic_volume_on),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp, 44.5.dp)
                .padding(horizontal = 12.5.dp, vertical = 13.dp)
                .align(Alignment.BottomEnd)
                .clickable {
                    isMuted.value = !isMuted.value
                }
        )
    }

    // 播放器关联生命周期
    val lifecycleOwner = LocalLifecycleOwner.current
    // Same teardown as the horizontal surface, run on a URL change or when the composable leaves.
    DisposableEffect(videoInfo.url) {
        object : DisposableEffectResult {
            override fun dispose() {
                playerViewHolder?.let { ph ->
                    ph.root?.let { lh -> (lh.parent as? ViewGroup)?.removeView(lh) }
                }
                exoPlayer.stop()
                addedListeners.forEach { l -> exoPlayer.removeListener(l) }
                playerViewHolder?.let { ph -> PlayerViewProvider.recycle(ph) }
                playerViewHolder = null
            }
        }
    }

    // Registers a pausing observer for the current owner and removes it when the owner changes or
    // the composable leaves.
    DisposableEffect(lifecycleOwner) {
        // 监听生命周期事件，onPause 时暂停视频
        val observer = VerticalLifecycleObserver(exoPlayer)
        lifecycleOwner.lifecycle.addObserver(observer)
        object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
