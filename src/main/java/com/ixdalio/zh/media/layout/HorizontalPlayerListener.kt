/*
 * Keeps the player view's controller and cover image in step with playback. The controller shows
 * while playing and hides otherwise, and every playing change is passed on to onPlayingChange
 * afterwards.
 */
package com.ixdalio.zh.media.layout

import android.widget.ImageView
import coil.load
import com.ixdalio.zh.media.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import model.VideoInfo

class HorizontalPlayerListener(
    private val playerView: PlayerView,
    private val videoInfo: VideoInfo,
    private val onPlayingChange: (Boolean) -> Unit
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            playerView.showController()
        } else {
            playerView.hideController()
            playerView.findViewById<ImageView?>(R.id.cover)?.load(videoInfo.cover)
        }
        onPlayingChange(isPlaying)
    }

    /**
     * Runs on both loading transitions, so the cover is reloaded when loading starts and again
     * when it ends.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
        playerView.findViewById<ImageView?>(R.id.cover)?.load(videoInfo.cover)
    }
}
