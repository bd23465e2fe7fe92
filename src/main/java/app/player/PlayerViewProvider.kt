/*
 * Hands out PlayerViewBinding instances and reuses released ones from a pool before inflating new
 * ones. Callers give a binding back with recycle so a later getPlayerView can return it. A new
 * binding keeps its controller visible on touch. If its view already has a player, it also gets a
 * listener that ties screen-awake and controller visibility to playback.
 */
package app.player

import android.content.Context
import android.view.LayoutInflater
import app.databinding.PlayerViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import androidx.core.util.Pools
import com.google.android.exoplayer2.Player
import java.lang.ref.WeakReference

object PlayerViewProvider {
    var cachedView: WeakReference<PlayerViewBinding>? = null
    /**
     * Holds at most two released bindings. A release into a full pool is dropped, and releasing a
     * binding already in the pool throws IllegalStateException.
     */
    private val pool = Pools.SimplePool<PlayerViewBinding>(2)

    fun getPlayerView(context: Context): PlayerViewBinding {
        return pool.acquire() ?: createPlayerView(context)
    }

    fun recycle(player: PlayerViewBinding) {
        pool.release(player)
    }

    private fun createPlayerView(context: Context): PlayerViewBinding {
        // Inflated without a parent, so the caller has to attach binding.root to a layout itself.
        val binding = PlayerViewBinding.inflate(LayoutInflater.from(context), null, false)
        val view = binding.playerView
        view.controllerHideOnTouch = false
        // If the view's player is null here, no listener is added.
        view.player?.addListener(PlayerViewListener(view))
        return binding
    }

    class PlayerViewListener(val playerView: PlayerView) : Player.Listener {
        /**
         * Keeps the screen awake only while the flag is set.
         */
        override fun onIsPlayingChanged(flag: Boolean) {
            // While playing, the controller is hidden. Once playback stops or pauses, the
            // controller is shown again.
            if (flag) {
                playerView.keepScreenOn = true
                playerView.hideController()
            } else {
                playerView.keepScreenOn = false
                playerView.showController()
            }
        }
    }
}
