/*
 * Pauses the given ExoPlayer each time the observed lifecycle reaches its pause event and ignores
 * other events.
 */
package com.ixdalio.zh.media.layout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer

class VerticalLifecycleObserver(private val exoPlayer: ExoPlayer) :
    DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        exoPlayer.pause()
    }
}
