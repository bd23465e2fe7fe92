package app.player

import android.content.Context
import android.widget.Toast
import logging.AppLogger
import ub.b0_2
import v9.b2_2
import v9.f2_2
import v9.k_2
import v9.s_2

object PlayerProvider {
    private var player: s_2? = null

    private fun createPlayer(context: Context): s_2 {
        return s_2.b_2(context)
            .o(
                k_2.a_2().b(
                    50000,
                    50000,
                    250,
                    500
                ).a()
            ).g().apply {
                E(0)
            }
    }

    /**
     * Creates the player only on the first call and reuses it after that, but every call passes a
     * new PlayerEventListener to z.
     */
    fun getPlayer(context: Context): s_2 {
        if (player == null) {
            player = createPlayer(context)
        }
        // This non-null local shadows the field, so the rest of the method needs no further null
        // checks.
        val player = player!!
        player.z(PlayerEventListener(context))
        return player
    }

    /**
     * Keeps the context passed to getPlayer so errors can be shown as a toast.
     */
    class PlayerEventListener(val context: Context) : f2_2.e_2 {
        /**
         * Shows a playback error as a toast and logs it.
         */
        override fun r(error: b2_2) {
            super.r(error)
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
            AppLogger.log("onPlayerError：" + error.a + " ," + error.message)
        }

        /**
         * Logs the new surface size.
         */
        override fun d0(width: Int, height: Int) {
            super.d0(width, height)
            AppLogger.log("onSurfaceSizeChanged：$width x $height")
        }

        /**
         * Logs the new video size and its ratio.
         */
        override fun b(videoSize: b0_2) {
            super.b(videoSize)
            AppLogger.log("onVideoSizeChanged：${videoSize.a} x ${videoSize.b} | ratio: ${videoSize.d}")
        }
    }
}
