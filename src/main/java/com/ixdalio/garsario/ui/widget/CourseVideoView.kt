/*
 * Adapts SuperVideoPlayer for course playback. At construction it hides the toolbar and
 * controller, turns on speed control and lets taps near the video's edges seek. playVideo starts a
 * URL at a given position, resets play state and shows the toolbar only when a non-blank title is
 * given. It then sets the page type from the current orientation, and onConfigurationChanged makes
 * the same choice again after a rotation.
 */
package com.ixdalio.garsario.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.ixdalio.garsario.R
import com.ixdalio.garsario.play.video.view.MediaController
import com.ixdalio.garsario.play.video.view.SuperVideoPlayer

class CourseVideoView : SuperVideoPlayer {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        binding.mediaToolbar.visibility = View.GONE
        binding.mediaController.visibility = View.GONE
        // The toolbar stays unavailable until playVideo gets a non-blank title.
        mediaToolbarAvailable = false

        binding.mediaController.playSpeedEnable = true
        //视频左右边缘支持前进后退
        touchBackForwardAvailable = true
    }

    /**
     * 设置是否支持倍速调节
     */
    fun enablePlaySpeed(enable: Boolean) {
        binding.mediaController.playSpeedEnable = enable
    }

    /**
     * 设置是否限制快进
     */
    fun enableFastForwardLimit(enable: Boolean) {
        binding.mediaController.setFastForwardLimit(enable)
    }

    fun updatePageType(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape maps to EXPAND; portrait and undefined orientations both fall through to
            // SHRINK.
            setPageType(MediaController.PageType.EXPAND)
        } else {
            setPageType(MediaController.PageType.SHRINK)
        }
    }

    fun playVideo(
        url: String,
        seekTo: Int,
        title: String? = null,
        headers: Map<String, String>? = null
    ) {
        playUrl(url, seekTo, headers)
        resetPlayState()
        if (!title.isNullOrBlank()) {
            mediaToolbarAvailable = true
            setTitle(title)
        }
        updatePageType(context.resources.configuration.orientation)
    }

    val videoDuration: Int
        get() = duration
    val videoProgress: Int
        get() = progress

    override fun initLayout() {
        //初始化布局之后进行相关设置
        context.getString(R.string.pref_key_player_type).let {
            // Every time initLayout runs, it overwrites the player-type preference with "0",
            // replacing whatever value was stored there before.
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit { putString(it, "0") }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration leaves the current page type as it is.
        newConfig?.let {
            updatePageType(it.orientation)
        }
    }
}
