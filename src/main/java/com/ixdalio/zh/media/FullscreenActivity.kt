/*
 * Plays one video full screen on a player obtained from PlayerProvider, resuming from a position
 * remembered per URL. onCreate reads the VideoInfo extra, picks an HLS, DASH or progressive source
 * from the URL, seeks to the later of the passed and remembered positions, wires the click
 * handlers and prepares the player. onPause saves the position, onResume restarts playback through
 * the play button, and onDestroy detaches the listeners and the view. The companion helpers take
 * the activity as a parameter and reach its private fields.
 */
package com.ixdalio.zh.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import coil.request.ImageRequest

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource

import databinding.ActivityFullscreenBinding

import kotlin.math.max

import model.VideoInfo

import app.player.MediaSourceFactoryProvider
import app.player.PlayerProvider

import coil.Coil

import com.google.android.exoplayer2.util.Util

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import com.google.android.exoplayer2.analytics.AnalyticsListener

import com.google.android.exoplayer2.source.ProgressiveMediaSource

class FullscreenActivity : AppCompatActivity() {

    companion object {

        // Last playback position per video URL, shared between activity instances.
        private val playbackPositions = mutableMapOf<String, Long>()

        /**
         * Stores the info under "VIDEO_INFO", the same key onCreate reads back.
         */
        fun start(context: Context, info: VideoInfo) = with(context) {
            val intent = Intent(this, FullscreenActivity::class.java)
            intent.putExtra("VIDEO_INFO", info)
            startActivity(intent)
        }

        /**
         * On API 30 and later the insets controller hides both bars, and the call is skipped when
         * the controller is null. Older versions use the flag set instead, where immersive sticky
         * lets a swipe reveal the bars only briefly.
         */
        private fun hideSystemUi(activity: FullscreenActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.fullscreenContent.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                activity.fullscreenContent.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }

        /**
         * A tap only pauses playing video and shows the controller so the user can resume from it.
         * A tap while paused does nothing here.
         */
        private fun togglePlayback(activity: FullscreenActivity, v: View?) {
            if (activity.exoPlayer.isPlaying) {
                activity.exoPlayer.pause()
                val binding = activity.binding
                if (!binding.fullscreenPlayer.isControllerVisible) {
                    binding.fullscreenPlayer.showController()
                }
            }
        }

        private fun onBackClicked(activity: FullscreenActivity, view: View?) {
            activity.finish()
        }

        /**
         * The state decides the extra step before play(). IDLE needs prepare(), for example after
         * onDestroy has stopped the player. ENDED needs a rewind, or play() would do nothing.
         * BUFFERING and READY just play.
         */
        private fun onPlayClicked(activity: FullscreenActivity, view: View?) {
            when (activity.exoPlayer.playbackState) {
                Player.STATE_IDLE -> {
                    activity.exoPlayer.prepare()
                }
                Player.STATE_ENDED -> {
                    // Seek back to the default position of the current item (time unset).
                    activity.exoPlayer.seekTo(
                        activity.exoPlayer.currentMediaItemIndex, C.TIME_UNSET)
                }
            }
            activity.exoPlayer.play()
            val binding = activity.binding
            // The end layer shown when playback ends is hidden whenever playback is started from the play
            // button.
            binding.fullscreenPlayerEndLayer.visibility = View.GONE
        }

        private fun onCloseClicked(activity: FullscreenActivity, view: View?) {
            activity.finish()
        }
    }

    private lateinit var binding: ActivityFullscreenBinding

    private lateinit var fullscreenContent: View

    /**
     * The runnable captures this activity, so it is posted to the main looper where view changes
     * must run.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideSystemUiRunnable = Runnable { hideSystemUi(this) }

    private lateinit var exoPlayer: ExoPlayer
    private lateinit var videoInfo: VideoInfo
    private lateinit var eventLogger: AnalyticsListener
    private lateinit var playerListener: Player.Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The player is obtained from PlayerProvider, so every listener and view binding added
        // below must be undone in onDestroy.
        exoPlayer = PlayerProvider.getPlayer(this)
        fullscreenContent = binding.fullscreenPlayer
        binding.fullscreenPlayer.setPlayer(exoPlayer)
        binding.fullscreenPlayer.setOnClickListener {
            togglePlayback(this, it)
        }

        // Fall back to an empty video when no info was passed.
        videoInfo = intent.getParcelableExtra("VIDEO_INFO") ?: VideoInfo("", 0L, "")
        val mediaUrl = Uri.parse(videoInfo.url)
        val mediaSourceFactory = MediaSourceFactoryProvider.getDataSourceFactory(this)
        // The type is inferred from the URI, so ".m3u8" gives HLS and ".mpd" gives DASH. Any other
        // URL, including the empty fallback, is treated as progressive.
        val mediaSource = when (Util.inferContentType(mediaUrl)) {
            C.CONTENT_TYPE_HLS -> {
                HlsMediaSource.Factory(mediaSourceFactory).createMediaSource(MediaItem.fromUri(mediaUrl))
            }
            C.CONTENT_TYPE_DASH -> {
                DashMediaSource.Factory(mediaSourceFactory).createMediaSource(MediaItem.fromUri(mediaUrl))
            }
            else -> {
                ProgressiveMediaSource.Factory(mediaSourceFactory).createMediaSource(MediaItem.fromUri(mediaUrl))
            }
        }

        // Example: a passed position of 30000 ms and a remembered 45000 ms give a start of 45000.
        // That value is written back at once, so reopening before onPause sees the same position.
        val playbackPosition = playbackPositions[videoInfo.url] ?: 0L
        val startPosition = max(videoInfo.position, playbackPosition)
        playbackPositions[videoInfo.url] = startPosition
        exoPlayer.setMediaSource(mediaSource, startPosition)

        // Playback starts by itself once prepare() finishes buffering.
        exoPlayer.playWhenReady = true
        exoPlayer.volume = 1f
        eventLogger = EventLogger()
        exoPlayer.addAnalyticsListener(eventLogger)
        // Shows the end layer when the video finishes. onPlayClicked hides it again.
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    binding.fullscreenPlayerEndLayer.visibility = View.VISIBLE
                }
            }
        }
        exoPlayer.addListener(playerListener)

        // The player's back button closes the screen.
        binding.fullscreenPlayer.findViewById<ImageView>(R.id.exo_back)?.setOnClickListener {
            onBackClicked(this, it)
        }

        // Loads the cover image into its view asynchronously. It does not delay player setup.
        Coil.imageLoader(binding.fullscreenPlayerCover.context).enqueue(
            ImageRequest.Builder(binding.fullscreenPlayerCover.context)
                .data(videoInfo.cover)
                .target(binding.fullscreenPlayerCover)
                .build()
        )

        binding.fullscreenPlayerPlay.setOnClickListener {
            onPlayClicked(this, it)
        }
        binding.fullscreenPlayerClose.setOnClickListener {
            onCloseClicked(this, it)
        }

        // Prepare runs last, after the source, start position and listeners are all in place, so
        // no early state change is missed.
        exoPlayer.prepare()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player from PlayerProvider is stopped here rather than released.
        exoPlayer.stop()
        exoPlayer.removeAnalyticsListener(eventLogger)
        // Removing both listeners keeps the player from calling back into this destroyed activity.
        exoPlayer.removeListener(playerListener)
        binding.fullscreenPlayer.setPlayer(null)
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
        // A finished video stores 0, so it opens from the start next time. Example: position 60000
        // with duration 60000 stores 0. While the duration is still unknown it equals C.TIME_UNSET
        // and never matches, so the current position is saved.
        playbackPositions[videoInfo.url] = if (exoPlayer.currentPosition == exoPlayer.duration) {
            0L
        } else {
            exoPlayer.currentPosition
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Hide the action bar and system bars once the activity has been created.
        hideChrome()
    }

    override fun onResume() {
        super.onResume()

        // Reuses the play button's handler so that idle or ended states are prepared or rewound
        // and the end layer is hidden. The first resume after onCreate finds the player buffering,
        // so it only calls play().
        if (!exoPlayer.isPlaying) {
            binding.fullscreenPlayerPlay.callOnClick()
        }
    }

    /**
     * Runs from onPostCreate, after the content view and fullscreenContent are set.
     */
    private fun hideChrome() {
        supportActionBar?.hide()

        // Remove the status and navigation bars on the main thread.
        handler.post(hideSystemUiRunnable)
    }

    // Uses the listener's default no-op callbacks.
    internal class EventLogger : AnalyticsListener
}
