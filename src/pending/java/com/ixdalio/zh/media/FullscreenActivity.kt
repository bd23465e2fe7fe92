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

import c6.i_2

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource

import databinding.ActivityFullscreenBinding

import kotlin.math.max

import model.VideoInfo

import player.DataSourceManager
import player.ExoPlayerManager

import app.chain.a_2

import tb.p0_2

import v9.f2_2
import v9.l1_2
import v9.s_2

import w9.h1_2

import xa.i0_2

class FullscreenActivity : AppCompatActivity() {

    companion object {

        // Last playback position per video URL, shared between activity instances.
        private val playbackPositions = mutableMapOf<String, Long>()

        fun Context.start(info: VideoInfo) {
            val intent = Intent(this, FullscreenActivity::class.java)
            intent.putExtra("VIDEO_INFO", info)
            startActivity(intent)
        }

        private fun hideSystemUi(activity: FullscreenActivity) {
            // API 30 and later hide bars through the insets controller; older releases need the
            // deprecated visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.fullscreenContent.windowInsetsController?.hide(
                    WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                activity.fullscreenContent.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        // Sticky immersive lets a swipe show the bars briefly without leaving
                        // fullscreen.
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }

        private fun togglePlayback(activity: FullscreenActivity, v: View?) {
            // Tapping the player only pauses; resuming goes through the play button.
            if (activity.exoPlayer.isPlaying) {
                activity.exoPlayer.pause()
                val binding = activity.binding
                // The controller is shown after pausing unless it is already visible.
                if (!binding.fullscreenPlayer.v()) {
                    binding.fullscreenPlayer.E()
                }
            }
        }

        private fun onBackClicked(activity: FullscreenActivity, view: View?) {
            activity.finish()
        }

        private fun onPlayClicked(activity: FullscreenActivity, view: View?) {
            when (activity.exoPlayer.y()) {
                // idle
                1 -> {
                    activity.exoPlayer.a()
                }
                // ended
                4 -> {
                    // Seek back to the default position of the current item (time unset).
                    activity.exoPlayer.i(
                        activity.exoPlayer.C(), -9223372036854775807L)
                }
            }
            activity.exoPlayer.f()
            val binding = activity.binding
            // The end layer shown on state 4 is hidden whenever playback is started from the play
            // button.
            binding.fullscreenPlayerEndLayer.visibility = View.GONE
        }

        private fun onCloseClicked(activity: FullscreenActivity, view: View?) {
            activity.finish()
        }
    }

    private lateinit var binding: ActivityFullscreenBinding

    private lateinit var fullscreenContent: View

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one field so posting it always runs the same runnable against this activity.
     */
    private val hideSystemUiRunnable = Runnable { hideSystemUi(this) }

    private lateinit var exoPlayer: s_2
    private lateinit var videoInfo: VideoInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.t(true)

        exoPlayer = ExoPlayerManager.getPlayer(this)
        fullscreenContent = binding.fullscreenPlayer
        binding.fullscreenPlayer.setPlayer(exoPlayer)
        binding.fullscreenPlayer.setOnClickListener {
            togglePlayback(this, it)
        }

        // Fall back to an empty video when no info was passed.
        videoInfo = intent.getParcelableExtra("VIDEO_INFO") ?: VideoInfo("", 0L, "")
        val mediaUrl = Uri.parse(videoInfo.url)
        val mediaSourceFactory = DataSourceManager.getDataSourceFactory(this)
        // The stream type from the URL picks the HLS or DASH factory; any other value uses the
        // default factory with the same data source.
        val mediaSource = when (p0_2.l0(mediaUrl)) {
            // HLS
            2 -> {
                HlsMediaSource.Factory(mediaSourceFactory).a(l1_2.d(mediaUrl))
            }
            // DASH
            0 -> {
                DashMediaSource.Factory(mediaSourceFactory).a(l1_2.d(mediaUrl))
            }
            else -> {
                i0_2.b_2(mediaSourceFactory).b(l1_2.d(mediaUrl))
            }
        }

        val playbackPosition = playbackPositions[videoInfo.url] ?: 0L
        // Resume from whichever is later, the position passed in or the one saved for this URL in
        // this process; both default to zero for a new video.
        val startPosition = max(videoInfo.position, playbackPosition)
        // Recorded right away so a reopen before any pause still starts from the same point.
        playbackPositions[videoInfo.url] = startPosition
        exoPlayer.e(mediaSource, startPosition)

        exoPlayer.v(true)
        exoPlayer.d(1f)
        exoPlayer.N(EventLogger())
        exoPlayer.z(object : f2_2.e_2 {
            override fun y(playbackState: Int) {
                // ended
                if (playbackState == 4) {
                    binding.fullscreenPlayerEndLayer.visibility = View.VISIBLE
                }
            }
        })

        // The player's back button closes the screen.
        binding.fullscreenPlayer.findViewById<ImageView>(R.id.exo_back).setOnClickListener {
            onBackClicked(this, it)
        }

        a_2.a(binding.fullscreenPlayerCover.context).b(
            i_2.a_2(binding.fullscreenPlayerCover.context)
                .d(videoInfo.cover)
                .q(binding.fullscreenPlayerCover)
                .a()
        )

        binding.fullscreenPlayerPlay.setOnClickListener {
            onPlayClicked(this, it)
        }
        binding.fullscreenPlayerClose.setOnClickListener {
            onCloseClicked(this, it)
        }

        // Prepares the player after the media source and listeners are set, so the first state
        // changes are observed.
        exoPlayer.a()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player from ExoPlayerManager is stopped here rather than released.
        exoPlayer.stop()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
        // A position equal to the duration means the video finished, so the next open restarts
        // from the beginning instead of at the end.
        playbackPositions[videoInfo.url] = if (exoPlayer.currentPosition == exoPlayer.duration) {
            0L
        } else {
            exoPlayer.currentPosition
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Runs after onCreate so the support action bar and content view exist before being
        // hidden.
        super.onPostCreate(savedInstanceState)

        // Hide the action bar and system bars once the activity has been created.
        hideChrome()
    }

    override fun onResume() {
        super.onResume()

        // Resuming triggers the play button, so an idle player is prepared again and playback
        // restarts with the end layer hidden.
        if (!exoPlayer.isPlaying) {
            binding.fullscreenPlayerPlay.callOnClick()
        }
    }

    private fun hideChrome() {
        supportActionBar?.l()

        // Remove the status and navigation bars on the main thread.
        handler.post(hideSystemUiRunnable)
    }

    // Uses the listener's default no-op callbacks.
    internal class EventLogger : h1_2
}
