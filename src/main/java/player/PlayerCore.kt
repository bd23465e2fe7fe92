/*
 * Drives video playback on a process-wide ExoPlayer that several cores can share. attachView moves
 * the pooled player view into the caller's frame. open points the shared player at a new source
 * and records this core as its owner, and release returns the view to the pool. The controls act
 * only after open. Player events are turned into numeric codes for the TouchListener, and a
 * main-thread handler reports progress every second while playing.
 */
package player

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.PlayerViewBinding
import app.player.MediaSourceFactoryProvider
import app.player.PlayerProvider
import app.player.PlayerViewProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import garsario.MediaLogger
import java.io.File
import java.lang.ref.WeakReference

/**
 * The playback core of SuperVideoPlayer over the shared ExoPlayer of [PlayerProvider], the cached data sources of
 * [MediaSourceFactoryProvider] and a pooled view of [PlayerViewProvider]. Positions and durations are in seconds.
 */
class PlayerCore private constructor(private val context: Context) : Player.Listener {

    /**
     * Obtained from PlayerProvider, so other cores may hold the same instance; stopping or
     * clearing it affects them too.
     */
    private val player: ExoPlayer = PlayerProvider.getPlayer(context)
    private var binding: PlayerViewBinding? = null
    private var frame: FrameLayout? = null
    private var listener: TouchListener? = null
    private var cacheFolder: File? = null
    /**
     * Set at the first STATE_READY after open, so the ready event fires once per open and
     * buffering before it is not reported.
     */
    private var prepared = false
    // The player is shared: the controls below act on it only once this core has opened a video.
    private var opened = false
    /**
     * True between a reported buffering start and its end, so each start is paired with exactly
     * one end event.
     */
    private var buffering = false
    private val handler = Handler(Looper.getMainLooper())

    // While playing, the position and duration are reported once a second.
    private val progressTask = object : Runnable {
        override fun run() {
            listener?.onPlayerEvent(4, position(), duration())
            // The task reschedules itself only while playing; onIsPlayingChanged clears and
            // reposts it, so at most one chain runs.
            if (player.isPlaying) handler.postDelayed(this, 1000)
        }
    }

    /**
     * Shows the player in [frame] and routes the frame's touches to [listener].
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachView(frame: FrameLayout, listener: TouchListener) {
        this.frame = frame
        this.listener = listener
        // The pooled view is first removed from any earlier parent, because adding a view that
        // already has a parent throws.
        val binding = PlayerViewProvider.getPlayerView(frame.context)
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        binding.playerView.useController = false
        // Moves the player's output from the previously cached view to this one, then points the
        // cache at the new binding.
        PlayerView.switchTargetView(player, PlayerViewProvider.cachedView?.get()?.playerView, binding.playerView)
        PlayerViewProvider.cachedView = WeakReference(binding)
        frame.addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        frame.setOnTouchListener { _, ev -> listener.onTouch(ev) }
        this.binding = binding
    }

    /**
     * Opens [url] at [position] seconds and starts playing when ready; the request carries [headers].
     * Returns 0 when the source is set, -1 when the url can't be opened.
     */
    fun open(url: String, position: Int, headers: Map<String, String>?): Int {
        return try {
            // The view may have been handed to another player surface since it was attached.
            binding?.let {
                if (it.playerView.player !== player) {
                    PlayerView.switchTargetView(player, PlayerViewProvider.cachedView?.get()?.playerView, it.playerView)
                    PlayerViewProvider.cachedView = WeakReference(it)
                }
            }
            // Cleared so that the new source raises a fresh ready event with its duration.
            prepared = false
            opened = true
            owner = WeakReference(this)
            // Events of the shared player reach this core only while it plays its own video.
            player.removeListener(this)
            player.addListener(this)
            // position is in seconds and ExoPlayer takes milliseconds, so 90 becomes 90000.
            player.setMediaSource(mediaSource(Uri.parse(url), headers), position * 1000L)
            player.prepare()
            player.playWhenReady = true
            0
        } catch (e: Exception) {
            MediaLogger.debug("open failed: ${e.message}")
            -1
        }
    }

    private fun mediaSource(uri: Uri, headers: Map<String, String>?): MediaSource {
        // With a cache folder set, reads go through that folder's SimpleCache with a default
        // upstream; otherwise the provider's shared factory is used.
        val upstream: DataSource.Factory = cacheFolder?.let {
            CacheDataSource.Factory().setCache(cacheIn(it, context)).setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        } ?: MediaSourceFactoryProvider.getDataSourceFactory(context)
        // Headers are added to every data spec only when some are given; null or empty skips the
        // resolving wrapper.
        val factory = if (headers.isNullOrEmpty()) upstream
        else ResolvingDataSource.Factory(upstream) { spec -> spec.withAdditionalHeaders(headers) }
        val item = MediaItem.fromUri(uri)
        // The content type is inferred from the uri, for example a path ending in .m3u8 gives HLS
        // and one ending in .mpd gives DASH; anything else is read progressively.
        return when (Util.inferContentType(uri)) {
            C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(factory).createMediaSource(item)
            C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(factory).createMediaSource(item)
            else -> ProgressiveMediaSource.Factory(factory).createMediaSource(item)
        }
    }

    fun play() {
        if (!opened) return
        // After stop the player is in STATE_IDLE and must be prepared again before play resumes;
        // with no media items there is nothing to prepare.
        if (player.playbackState == Player.STATE_IDLE && player.mediaItemCount > 0) player.prepare()
        player.play()
    }

    fun pause() {
        if (opened) player.pause()
    }

    fun stop(reset: Boolean = false) {
        if (!opened) return
        player.stop()
        // reset also drops the media items, so a later play has nothing to prepare until open is
        // called again.
        if (reset) player.clearMediaItems()
    }

    fun seekTo(position: Int) {
        if (opened) player.seekTo(position * 1000L)
    }

    /**
     * Until the duration is known ExoPlayer reports TIME_UNSET, which is returned as 0;
     * milliseconds are truncated, so 125900 gives 125.
     */
    fun duration(): Int = if (!opened || player.duration == C.TIME_UNSET) 0 else (player.duration / 1000).toInt()

    fun position(): Int = if (opened) (player.currentPosition / 1000).toInt() else 0

    fun bufferedPosition(): Int = if (opened) (player.bufferedPosition / 1000).toInt() else 0

    fun isPlaying(): Boolean = opened && player.isPlaying

    fun setSpeed(speed: Float) {
        if (opened) player.setPlaybackSpeed(speed)
    }

    /**
     * Later opens read through a cache kept in [path] instead of the shared one.
     */
    fun setCacheFolder(path: String) {
        cacheFolder = File(path)
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        frame?.keepScreenOn = keepScreenOn
    }

    /**
     * Stops playback, unregisters from the shared player and returns the view to the pool.
     */
    fun release() {
        handler.removeCallbacks(progressTask)
        player.removeListener(this)
        // Only the core that last opened the shared player stops and clears it, so releasing an
        // older core does not cut off a newer core's video.
        if (opened && owner?.get() === this) {
            player.stop()
            player.clearMediaItems()
            player.setPlaybackSpeed(1f)
        }
        opened = false
        binding?.let {
            frame?.removeView(it.root)
            if (PlayerViewProvider.cachedView?.get() === it) PlayerViewProvider.cachedView = null
            it.playerView.player = null
            PlayerViewProvider.recycle(it)
        }
        frame?.setOnTouchListener(null)
        binding = null
        frame = null
        listener = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // Buffering before the first ready state, or a repeated buffering state, sends no
            // event.
            Player.STATE_BUFFERING -> if (prepared && !buffering) {
                buffering = true
                listener?.onPlayerEvent(8, 0, 0)
            }
            Player.STATE_READY -> {
                if (!prepared) {
                    prepared = true
                    listener?.onPlayerEvent(5, 0, duration())
                }
                if (buffering) {
                    buffering = false
                    listener?.onPlayerEvent(9, 0, 0)
                }
            }
            Player.STATE_ENDED -> {
                // A final event 4 puts the position at the duration, and event 3 follows it.
                listener?.onPlayerEvent(4, duration(), duration())
                listener?.onPlayerEvent(3, 0, 0)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        handler.removeCallbacks(progressTask)
        // Any pending progress post is dropped; on play it restarts at once, so the first report
        // comes without waiting a second.
        if (isPlaying) handler.post(progressTask)
    }

    override fun onRenderedFirstFrame() {
        listener?.onPlayerEvent(7, 0, 0)
    }

    companion object {
        private val caches = mutableMapOf<String, SimpleCache>()
        // The core whose video the shared player last opened.
        private var owner: WeakReference<PlayerCore>? = null

        fun create(context: Context): PlayerCore = PlayerCore(context.applicationContext)

        // One SimpleCache per folder: a folder can't be opened by two caches at once.
        private fun cacheIn(folder: File, context: Context): SimpleCache = synchronized(caches) {
            caches.getOrPut(folder.absolutePath) {
                // Each cache evicts least recently used content past 20 * 1024 * 1024 = 20971520
                // bytes.
                SimpleCache(folder, LeastRecentlyUsedCacheEvictor(20L * 1024 * 1024), StandaloneDatabaseProvider(context))
            }
        }
    }
}
