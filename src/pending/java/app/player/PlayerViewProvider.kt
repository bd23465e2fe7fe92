package app.player

import android.content.Context
import android.view.LayoutInflater
import app.databinding.PlayerViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import java.lang.ref.WeakReference
import v9.f2_2
import w3.f_2

object PlayerViewProvider {
    var cachedView: WeakReference<PlayerViewBinding>? = null
    /**
     * Holds at most 2 bindings. recycle puts a binding back, and getPlayerView takes one from here
     * before it inflates a new one.
     */
    private val pool = f_2<PlayerViewBinding>(2)

    fun getPlayerView(context: Context): PlayerViewBinding {
        return pool.b() ?: createPlayerView(context)
    }

    fun recycle(player: PlayerViewBinding) {
        pool.a(player)
    }

    private fun createPlayerView(context: Context): PlayerViewBinding {
        val binding = PlayerViewBinding.inflate(LayoutInflater.from(context), null, false)
        val view = binding.playerView
        view.controllerHideOnTouch = false
        // A listener is attached only if the view already has a player; otherwise nothing is
        // registered.
        view.player?.z(PlayerViewListener(view))
        return binding
    }

    class PlayerViewListener(val playerView: PlayerView) : f2_2.e_2 {
        /**
         * Keeps the screen awake only while the flag is set.
         */
        override fun m0(flag: Boolean) {
            if (flag) {
                playerView.keepScreenOn = true
                playerView.u()
            } else {
                playerView.keepScreenOn = false
                playerView.E()
            }
        }
    }
}
