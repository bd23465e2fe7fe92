/*
 * Shows the controller only while playing. The cover image is shown only once playback has ended
 * and is cleared in every other playback state.
 */
package com.ixdalio.zh.media.layout

import android.widget.ImageView
import coil.load
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import model.VideoInfo

class VerticalPlayerListener(
    private val cover: ImageView?,
    private val videoInfo: VideoInfo,
    private val playerView: PlayerView
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            playerView.showController()
        } else {
            playerView.hideController()
        }
    }

    /**
     * Idle, buffering and ready all clear the cover, so replaying after the end removes it as soon
     * as the state changes.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            cover?.load(videoInfo.cover)
        } else {
            cover?.setImageDrawable(null)
        }
    }
}
