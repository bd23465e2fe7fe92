/*
 * Groups the media player's resource ids, so player code reaches the show and hide animations, the
 * play/pause icons and the speed toast text through these objects. Each value is only an int id,
 * which the caller resolves against its own context.
 */
package garsario

import com.ixdalio.app.zhihu.R

/**
 * Animations of the player's controller and toolbar.
 */
object AnimRes {
    val CONTROLS_SHOW = R.anim.media_controls_show
    val CONTROLS_HIDE = R.anim.media_controls_hide
    val TOOLBAR_SHOW = R.anim.media_toolbar_show
    val TOOLBAR_HIDE = R.anim.media_toolbar_hide
}

/**
 * Play/pause button icons: [iconPlaying] while the video plays, [iconPaused] while it is paused.
 */
object PlayIcons {
    val iconPlaying = R.drawable.media_ic_playing
    val iconPaused = R.drawable.media_ic_paused
}

/**
 * Speed toast, one %s argument for the speed text.
 */
object SpeedText {
    val speedToast = R.string.media_speed_toast
}
