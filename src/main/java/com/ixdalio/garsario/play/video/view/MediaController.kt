/*
 * Inflates the playback control bar and relays the user's seek drags, play/pause, page-toggle,
 * PiP, speed and playlist taps to one MediaControl listener; until setMediaControl is called,
 * these events are dropped. The host pushes player state back in through updateProgress,
 * updateTimeLabels, setPlayState, setPageType and reset. updateProgress records the highest
 * position reached, and the seek listener uses it to block forward drags while the fast-forward
 * limit is on. PlaySpeedHelper keeps a shared click counter that cycles through four speeds.
 * playSpeedEnable and playlistEnable are read only inside setPageType, so set them before calling
 * it.
 */
package com.ixdalio.garsario.play.video.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import android.widget.Toast
import kotlin.math.max
import garsario.DebugFlags
import garsario.PlayIcons
import garsario.SpeedText
import com.ixdalio.garsario.databinding.MediaControllerBinding
import time.TimeFormatter

/**
 * 播放共用控制界面
 */
class MediaController@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 页面类型
     */
    enum class PageType{
        /**
         * In EXPAND the page-type button is hidden, and PiP, speed and playlist can show; SHRINK
         * hides those three.
         */
        EXPAND,     // 展开
        SHRINK,     // 收缩
    }

    // 播放状态
    enum class PlayState{
       PLAY,       // 播放状态
       PAUSE,      // 暂停状态
    }

    /**
     * 进度调整动作
     */
    enum class ProgressAction{
        START,      // 开始调整
        DOING,      // 调整中
        STOP,       // 结束调整
    }

    // 进度条
    val progressView: SeekBar

    /**
     * 视图关联
     */
    private val binding: MediaControllerBinding =
        MediaControllerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * 进度快进限制, 限制后无法快进
     */
    private var fastForwardLimit = false
    // 已播放到的最大进度
    private var progress: Int = 0
    /**
     * Has effect only at the next setPageType call; the constructor's own call runs while this is
     * still false.
     */
    var playSpeedEnable = false
    var playlistEnable = false

    /**
     * Every handler calls through ?. so clicks before setMediaControl do nothing.
     */
    private var mediaControl: MediaControl? = null

    /**
     * Runs after binding is inflated, since property initializers and init blocks run in
     * declaration order.
     */
    init {
        progressView = binding.mediaControllerProgress
        // 添加点击事件
        bindListeners()
    }

    fun setFastForwardLimit(fastForwardLimit: Boolean) {
        this.fastForwardLimit = fastForwardLimit
    }

    fun setMediaControl(mediaControl: MediaControl) {
        this.mediaControl = mediaControl
    }

    /**
     * 添加事件
     *
     */
    private fun bindListeners() {
        // 进度调整
        binding.mediaControllerProgress.setOnSeekBarChangeListener(
            object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Example: highest reached is 30 and the limit is on; a drag to 45 snaps back
                    // to 30 and sends no DOING event, while a drag back to 20 passes. The
                    // snap-back sets progress in code, so the re-entered callback has fromUser
                    // false and sends nothing.
                    if (fromUser && fastForwardLimit && progress > this@MediaController.progress) {
                        seekBar?.progress = this@MediaController.progress
                        return
                    }
                    if (fromUser) {
                        // Only user drags are forwarded, so positions set by updateProgress are
                        // not echoed back to the listener.
                        mediaControl?.onProgressTurn(ProgressAction.DOING, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // START and STOP use the default progress of 0; only DOING carries the dragged
                    // position.
                    mediaControl?.onProgressTurn(ProgressAction.START)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    mediaControl?.onProgressTurn(ProgressAction.STOP)
                }
            })
        // 播放/暂停监听
        binding.mediaControllerPlayPause.setOnClickListener(::handlePlayPause)
        // 页面切换监听
        binding.mediaControllerPageType.setOnClickListener(::handlePageType)
        // 画中画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DebugFlags.logEnabled) {
            // PiP is wired only on API 26 and above, and only when DebugFlags.logEnabled is set.
            binding.mediaControllerPip.setOnClickListener(::handlePip)
        }
        // 默认处于收起状态
        setPageType(PageType.SHRINK)
        // 播放状态监听
        setPlayState(PlayState.PAUSE)
    }

    /**
     * 播放/暂停
     */
    private fun handlePlayPause(v: View){
        mediaControl?.onPlayPauseClick()
    }

    /**
     * 页面切换监听
     */
    private fun handlePageType(v: View){
        mediaControl?.onPageTypeClick()
    }

    // 前往Pip
    private fun handlePip(v: View){
        mediaControl?.onPipClick()
    }

    // 点击切换速度
    private fun handleSpeedClick(v: View){
        mediaControl?.onSpeedChanged(PlaySpeedHelper.nextSpeed(binding.mediaControllerSpeed))
    }

    // 长按重置速度1.0f
    private fun handleSpeedLongClick(v: View): Boolean{
        // Returning true consumes the long press, so the click handler does not also advance the
        // speed.
        mediaControl?.onSpeedChanged(PlaySpeedHelper.resetSpeed(binding.mediaControllerSpeed))
        return true
    }

    // 点击切换列表
    private fun handlePlaylist(v: View){
        mediaControl?.onPlaylistClick()
    }

    /**
     * 重置进度
     */
    fun reset(duration: Int){
        progressView.progress = 0
        // With the limit on, forward drags are then capped by whatever updateProgress reports
        // after this call.
        progress = 0    // 重置进度, 需要无限制快进
        updateTimeLabels(0, duration)
        setPlayState(PlayState.PAUSE)
    }

    /**
     * Clears only the high-water mark; the bar position and the labels stay as they are.
     */
    fun resetProgress() {
        progress = 0
    }

    /**
     * 更新标签时间
     */
    fun updateTimeLabels(position: Int, duration: Int){
        binding.mediaControllerPosition.text = TimeFormatter.format(position)
        binding.mediaControllerDuration.text = TimeFormatter.format(duration)
    }

    /**
     * 页面切换
     */
    fun setPageType(pageType: PageType){
        binding.mediaControllerPageType.visibility = if(pageType == PageType.EXPAND) GONE else VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DebugFlags.logEnabled) {
            binding.mediaControllerPip.visibility = if(pageType == PageType.SHRINK) GONE else VISIBLE
        }
        // 设置播放速度
        if (playSpeedEnable && pageType == PageType.EXPAND) {
            binding.mediaControllerSpeed.apply {
                visibility = VISIBLE
                // Each setPageType(EXPAND) with speed enabled returns the speed to 1.0x, calls
                // onSpeedChanged and shows a toast, so re-expanding drops a chosen speed.
                mediaControl?.onSpeedChanged(PlaySpeedHelper.resetSpeed(binding.mediaControllerSpeed))
                setOnClickListener(::handleSpeedClick)
                setOnLongClickListener(::handleSpeedLongClick)
            }
        } else {
            binding.mediaControllerSpeed.visibility = GONE
        }
        // 设置列表点击事件
        if (playlistEnable && pageType == PageType.EXPAND) {
            binding.mediaControllerPlaylist.apply {
                visibility = VISIBLE
                setOnClickListener(::handlePlaylist)
            }
        } else {
            binding.mediaControllerPlaylist.visibility = GONE
        }
    }

    /**
     * 设置播放状态
     */
    fun setPlayState(playState: PlayState){
        binding.mediaControllerPlayPause.setImageResource(
            if(playState == PlayState.PLAY) {
                PlayIcons.iconPlaying
            }else{
                PlayIcons.iconPaused
            }
        )
    }

    /**
     * 进度更新
     */
    fun updateProgress(duration: Int, position: Int, secondaryProgress: Int) {
        // 不允许进度变小, 播放时会改变进度, 导致设置进度时出现时间比原有进度小的情况
        progress = max(progress, position)
        binding.mediaControllerProgress.apply{
            // max is set before progress, so a position beyond the old max is not clamped.
            max = duration
            progress = position
            setSecondaryProgress(secondaryProgress)
        }
    }

    object PlaySpeedHelper {

        /**
         * Held in an object, so the count is shared by every MediaController and survives a view
         * being recreated.
         */
        private var speedClickTimes = 0

        private val showText = arrayListOf("1.0x", "1.25x", "1.5x", "2.0x")

        private val showValue = arrayListOf(1.0f, 1.25f, 1.5f, 2.0f)

        /**
         * 设置文字
         */
        fun applySpeed(speedView: TextView?): Float {
            // showText and showValue are parallel lists of equal size. Click counts 0, 1, 3 and 4
            // give 1.0x, 1.25x, 2.0x and 1.0x again.
            val index = speedClickTimes % showText.size
            val str = showText[index]
            speedView?.text = str
            speedView?.context?.apply {
                // The toast also shows on resets, including the one setPageType triggers.
                Toast.makeText(this, getString(SpeedText.speedToast, str), Toast.LENGTH_SHORT)
                    .show()
            }
            return showValue[index]
        }

        /**
         * 设置文字
         */
        fun nextSpeed(speedView: TextView?): Float {
            // The counter is incremented before it is applied, so the first click from reset gives
            // 1.25x.
            speedClickTimes++
            return applySpeed(speedView)
        }

        /**
         * 设置文字
         */
        fun resetSpeed(speedView: TextView?): Float {
            speedClickTimes = 0
            return applySpeed(speedView)
        }
    }

    /**
     * 控件点击事件
     */
    interface MediaControl{

        /**
         * 播放/暂停
         */
        fun onPlayPauseClick()

        /**
         * 页面类型切换
         */
        fun onPageTypeClick()

        /**
         * 进度条拖动
         */
        fun onProgressTurn(action: ProgressAction, progress: Int = 0)

        /**
         * 前往画中画
         */
        fun onPipClick()

        /**
         * 播放速度
         */
        fun onSpeedChanged(speed: Float)

        /**
         * 切换列表
         */
        fun onPlaylistClick()
    }
}
