package app.player

import android.content.Context
import android.widget.Toast
import logging.AppLogger
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

object PlayerProvider {
    private var player: ExoPlayer? = null
    private var listener: PlayerEventListener? = null

    private fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context)
            .setLoadControl(
                DefaultLoadControl.Builder().setBufferDurationsMs(
                    50000,
                    50000,
                    250,
                    500
                ).build()
            ).build().apply {
                repeatMode = Player.REPEAT_MODE_OFF
            }
    }

    /**
     * Creates the player only on the first call and reuses it after that; every call replaces the
     * previous call's PlayerEventListener with one for the given context.
     */
    fun getPlayer(context: Context): ExoPlayer {
        if (player == null) {
            player = createPlayer(context)
        }
        // This non-null local shadows the field, so the rest of the method needs no further null
        // checks.
        val player = player!!
        listener?.let { player.removeListener(it) }
        val newListener = PlayerEventListener(context)
        listener = newListener
        player.addListener(newListener)
        return player
    }

    /**
     * Keeps the context passed to getPlayer so errors can be shown as a toast.
     */
    class PlayerEventListener(val context: Context) : Player.Listener {
        /**
         * Shows a playback error as a toast and logs it.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            AppLogger.log("onPlayerError：" + error.errorCode + " ," + error.message)
        }

        /**
         * Logs the new surface size.
         */
        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            super.onSurfaceSizeChanged(width, height)
            AppLogger.log("onSurfaceSizeChanged：$width x $height")
        }

        /**
         * Logs the new video size and its ratio.
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            AppLogger.log("onVideoSizeChanged：${videoSize.width} x ${videoSize.height} | ratio: ${videoSize.pixelWidthHeightRatio}")
        }
    }
}
