/*
 * A RelativeLayout that wraps a PlayerCore and the inflated controller, toolbar, mask and seek-tip
 * views, forwarding button presses from ControlListener into the core and core events from
 * gestureListener back into the views and a VideoPlayCallback. In the expanded page type with
 * touch seeking on, horizontal drags become seeks; otherwise a touch shows or hides the controls.
 * Shown controls auto-hide after four seconds through ControlHandler. A ScreenOnHelper attached to
 * the core is acquired and released around opening, resuming and pausing. Subclasses supply
 * initLayout, which runs during construction after the listeners are wired but before the core
 * exists.
 */
package com.ixdalio.garsario.play.video.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.ixdalio.garsario.play.video.view.MediaController.PageType
import com.ixdalio.garsario.play.video.view.MediaController.PlayState
import com.ixdalio.garsario.play.video.view.MediaController.ProgressAction
import databinding.SuperVideoPlayerBinding
import java.lang.ref.WeakReference
import kotlin.math.abs
import garsario.AnimRes
import garsario.MediaLogger
import player.PlayerCore
import player.TouchListener
import screen.ScreenOnHelper
import time.TimeFormatter

/**
 * 超级视频播放器
 *
 * 对外公开的统一播放器入口，通过 PlayerCore 调用底层播放能力。
 */
abstract class SuperVideoPlayer @JvmOverloads
/**
 * Instantiates a new Super video player.
 * @param context the context
 * @param attrs       the attrs
 * @param defStyleAttr the def style attr
 */
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  RelativeLayout(context, attrs, defStyleAttr) {

  /* ---------------- Binding ---------------- */
  private val bindingLazy = lazy { SuperVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true) }
  // The layout is inflated on first access with attachToParent set to true, so the first read (in
  // initialize) adds the views to this layout.
  val binding: SuperVideoPlayerBinding get() = bindingLazy.value

  /* ---------------- Core & Controller ---------------- */
  private var core: PlayerCore? = null
  private var playCallback: VideoPlayCallback? = null
  // Touch seeking needs this flag and the EXPAND page type together; see isTouchSeekEnabled.
  var touchBackForwardAvailable = false
  private var controlHandler: ControlHandler? = null

  /* ---------------- State ---------------- */
  var duration = 0
  // Both duration and progress are written only by player event 4, from its extra and percent
  // arguments.
  var progress = 0
  private var pageType = PageType.SHRINK
  // When false, toggleControls and showControls leave the toolbar's visibility alone.
  var mediaToolbarAvailable = true

  /* ---------------- Callback / Listener ---------------- */
  private val controlListener = ControlListener()
  // Receives both raw touches and player events for the view attached in initialize. startX and
  // offset carry drag state from DOWN through MOVE to UP.
  private val gestureListener=object : TouchListener {
    private var startX = 0f
    private var offset = 0
    override fun onTouch(ev: MotionEvent ): Boolean {
      when (ev.action) {
        // With touch seeking off, a press alone toggles the controls; with it on, the press only
        // records where the drag starts.
        MotionEvent.ACTION_DOWN -> if (isTouchSeekEnabled()) {
          startX = ev.x
          offset = 0
        } else {
          toggleControls(context)
          MediaLogger.debug("触控显示隐藏控制条")
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL-> {  // 快进快退
          if (isTouchSeekEnabled()) {
            core?.let {
              val duration = it.duration()
              var currentPosition = it.position()
              MediaLogger.debug("总时长：$duration 正在播放点：$currentPosition 滑动距离：$offset")
              // Offsets of -1, 0 and 1 are ignored, so a tap or a short drag does not seek. Larger
              // ones are clamped to 0..duration before seekTo.
              if (abs(offset) > 1) {
                currentPosition += offset
                if (currentPosition > duration) {
                  currentPosition = duration
                  MediaLogger.debug("滑动播放点超出总时长，播放完成")
                }
                if (currentPosition < 0) {
                  currentPosition = 0
                  MediaLogger.debug("滑动播放点低于初始时长，从头播放")
                }
                it.seekTo(currentPosition)
                MediaLogger.debug("滑动完成，播放点：$currentPosition")
              }
            }
            toggleControls(context)
            MediaLogger.debug("快进快退调整后显示隐藏控制条")
          }
          // The seek tip is hidden on every UP or CANCEL, whether or not touch seeking is on.
          hideTitle()
        }
        MotionEvent.ACTION_MOVE -> if (isTouchSeekEnabled()) {
          core?.let {
            val duration = it.duration()
            val currentPosition = it.position()
            val moveOffset = ev.x - startX
            // Drags of up to 100 pixels either way count as no movement. Past that, each 50 pixels
            // is one unit of offset: a 400-pixel drag right gives offset 8.
            if (abs(moveOffset) - 100 <= 0) {
              offset = 0
            } else {
              offset = (moveOffset / 50).toInt()
              MediaLogger.debug("总时长：$duration 正在播放点：$currentPosition 滑动距离：$offset")
              // offset is clamped so position plus offset stays within 0..duration, but target
              // keeps the unclamped sum and that is what the tip shows. For example, position 90,
              // duration 95 and offset 8 give target 98 and offset 5.
              val target = currentPosition + offset
              if (target > duration) {
                offset = duration - currentPosition
                MediaLogger.debug("滑动播放点超出总时长")
              }
              if (target < 0) {
                offset = -currentPosition
                MediaLogger.debug("滑动播放点低于初始时长")
              }
              // 滑动中显示目标播放点
              showTitle(
                TimeFormatter.format(target) + " / " + TimeFormatter.format(
                  duration
                )
              )
            }
          }
        }
      }
      // Events are consumed only in the expanded page type.
      return pageType == PageType.EXPAND
    }

    override fun onPlayerEvent(what: Int, percent: Int, extra: Int) {
      when (what) {
        // Codes 2 and 3 pause the core only while screenOnHelper is active.
        2 -> {
          if (screenOnHelper.isActive) core?.pause()
        }
        3 -> {
          if (screenOnHelper.isActive) core?.pause()
          hideMask()
          binding.mediaController.setPlayState(PlayState.PLAY)
          playCallback?.onPlayFinish()
        }
        4 -> {
          // 进度更新：percent 为当前进度，extra 为总时长
          duration = extra
          progress = percent
          // Both refreshes read duration and position from the core again rather than using
          // percent and extra.
          updateProgress()
          updateSeekBar()
          playCallback?.onProgress(extra, percent)

        }
        5 -> onPrepared()
        // Code 6 shows a transparent mask, while playUrl shows a black one; 7 hides either.
        6 -> showMask(true)
        7 -> hideMask()
        8 -> playCallback?.onBuffering()
        9 -> playCallback?.onBufferingEnd()
      }

    }

  }
  // Declared before the init block, so it is set by the time initialize attaches it to the core.
  private val screenOnHelper = ScreenOnHelper()


  init { initialize() }

  /* ---------------- 初始化 ---------------- */
  private fun initialize() {
    // Listeners are set before initLayout so a subclass layout sees wired views. initLayout runs
    // from this superclass init, before any subclass property initializers.
    binding.mediaController.setMediaControl(controlListener)
    binding.mediaToolbar.setMediaControl(controlListener)
    initLayout()

    core = PlayerCore.create(context)
    // Attaching the core to playerCompatFrame routes its touches and player events to
    // gestureListener.
    core?.attachView(binding.playerCompatFrame, gestureListener)
    screenOnHelper.attach(core)

    controlHandler = ControlHandler(this, context)
  }

  /* ---------------- 播放控制 ---------------- */
  /**
   * Play url.
   */
  fun playUrl(vodUrl: String,progress:Int,headers:Map<String,String>?) {
      // Does nothing once release has cleared the core. Otherwise it stops the current item,
      // covers the view with a black mask, resets the bar, and acquires the screen helper only
      // when open returns 0.
      core?.let {
        screenOnHelper.release()
        it.stop(true)
        showMask(false)
        binding.mediaController.resetProgress()
        if(it.open(vodUrl,progress,headers)==0) screenOnHelper.acquire()
      }
    }

  /**
   * Pause
   */
  fun pause() {
    // Unlike pausePlayback, this calls stop on the core and does not release screenOnHelper.
    binding.mediaController.setPlayState(PlayState.PAUSE)
    setControlsVisible(true)
    core?.stop()
  }


  /**
   * Resume
   */
  fun resume() {
    core?.play()
    binding.mediaController.setPlayState(PlayState.PLAY)
    // Restarts the four-second auto-hide so controls shown on pause disappear once playback
    // resumes.
    resetHideTimer()
    screenOnHelper.acquire()
  }

  /**
   * 准备完成
   */
  private fun onPrepared() {
    // Controls are made visible and reset to the core's duration before onPlayBegin fires.
    // showControls then also cancels any pending hide and shows the toolbar.
    setControlsVisible(true)
    core?.let { binding.mediaController.reset(it.duration()) }
    playCallback?.onPlayBegin()
    screenOnHelper.release()
    showControls()
  }

  /* ---------------- UI 控制 ---------------- */

  /**
   * 显示/隐藏控制层
   * @param context the context
   */
  fun toggleControls(context: Context) {
    // Both visibilities are read before anything changes. The controller and the toolbar are each
    // flipped from their own state, so they may not flip in the same direction.
    val controlsVisible = binding.mediaController.visibility == VISIBLE
    val toolbarVisible = binding.mediaToolbar.visibility == VISIBLE

    if (controlsVisible) {
      hideViewWithAnimation(context, binding.mediaController, AnimRes.CONTROLS_HIDE)
      playCallback?.onControlsHidden()
    } else {
      // The view is made visible and any running animation is cleared before the show animation
      // starts. Only showing the controller arms the auto-hide timer.
      binding.mediaController.visibility = VISIBLE
      binding.mediaController.clearAnimation()
      showViewWithAnimation(context, binding.mediaController, AnimRes.CONTROLS_SHOW)
      resetHideTimer()
      playCallback?.onControlsShown()
    }

    if (mediaToolbarAvailable) {
      if (toolbarVisible) hideViewWithAnimation(context, binding.mediaToolbar, AnimRes.TOOLBAR_HIDE)
      else {
        binding.mediaToolbar.visibility = VISIBLE
        binding.mediaToolbar.clearAnimation()
        showViewWithAnimation(context, binding.mediaToolbar, AnimRes.TOOLBAR_SHOW)

      }
    }
  }

  /* ---------------- 辅助方法 ---------------- */

  private fun resetHideTimer() {
    // Any pending hide is dropped first, so repeated calls push the deadline back instead of
    // queuing several toggles.
    controlHandler?.apply {
      removeMessages(ControlHandler.MESSAGE_HIDE_CONTROL)
      sendEmptyMessageDelayed(ControlHandler.MESSAGE_HIDE_CONTROL, 4000)
    }
  }

  private fun hideViewWithAnimation(context: Context, view: View, animResId: Int) {
    val anim = AnimationUtils.loadAnimation(context, animResId)
    // The hide animation leaves the view visible until it ends; HideAnimationListener then sets it
    // to GONE.
    anim.setAnimationListener(HideAnimationListener(view))
    view.startAnimation(anim)
  }

  private fun showViewWithAnimation(context: Context, view: View, animResId: Int) {
    val anim = AnimationUtils.loadAnimation(context, animResId)
    view.startAnimation(anim)
  }


  /**
   * Show mask.
   * @param isTransparent the is transparent
   */
  private fun showMask(isTransparent: Boolean) {
    binding.maskFrame.apply {
      visibility = VISIBLE
      setBackgroundResource(if (isTransparent) android.R.color.transparent else android.R.color.black)
    }
  }

  /**
   * Show title.
   * @param title the title
   */
  private fun showTitle(title: String) {
    binding.seekTipText.apply {
      text = title
      visibility = VISIBLE
    }
  }

  private fun hideTitle() {
    binding.seekTipText.visibility = GONE
  }
  private fun hideMask() {
    binding.maskFrame.visibility = GONE
  }


  /**
   * Sets controls visible.
   * @param visible the visible
   */
  fun setControlsVisible(visible: Boolean) {
    // Cancels the auto-hide and any running animation, then sets only the controller; the toolbar
    // keeps its current visibility.
    controlHandler?.removeMessages(ControlHandler.MESSAGE_HIDE_CONTROL)
    binding.mediaController.apply {
      clearAnimation()
      visibility = if (visible) VISIBLE else GONE
    }
  }

  /**
   * Update seek bar.
   */
  private fun updateSeekBar() {
    core?.let {
      val duration = it.duration()
      val progress = it.position()
      val bufferedPercentage = it.bufferedPosition()
      // The bar is left unchanged while the core reports a duration of 0 or less.
      if (duration > 0) binding.mediaController.updateProgress(duration, progress, bufferedPercentage)
    }
  }

  /**
   * Update progress.
   */
  private fun updateProgress() {
    core?.let {
      val duration = it.duration()
      val progress = it.position()
      binding.mediaController.updateTimeLabels(progress, duration)
    }
  }

  /**
   * Set title.
   * @param title the title
   */
  fun setTitle(title: String) {
    binding.mediaToolbar.setTitle(title)
  }

  fun showControls() {
    controlHandler?.removeMessages(ControlHandler.MESSAGE_HIDE_CONTROL)
    binding.mediaController.visibility = VISIBLE
    if (mediaToolbarAvailable) binding.mediaToolbar.visibility = VISIBLE
  }

  abstract fun initLayout()

  /* ---------------- 设置器 ---------------- */

  /**
   * Sets cache folder path.
   * @param path the cache folder path
   */
  fun setCacheFolderPath(path: String) {
    // A blank path is logged and ignored rather than passed to the core.
    if (path.isNotBlank()) core?.setCacheFolder(path)
    else MediaLogger.debug("缓存目录地址为空")
  }

  /**
   * Sets page type.
   * @param pageType the page type
   */
  fun setPageType(pageType: PageType) {
    binding.mediaController.setPageType(pageType)
    // The stored page type decides both whether touch seeking is on and whether onTouch consumes
    // events.
    this.pageType = pageType
  }

  /**
   * Sets video play callback.
   * @param videoPlayCallback the callback
   */
  fun setVideoPlayCallback(videoPlayCallback: VideoPlayCallback) {
    this.playCallback = videoPlayCallback
  }

  /* --------------- 工具 --------------- */
  fun isTouchSeekEnabled(): Boolean {
    return touchBackForwardAvailable && pageType == PageType.EXPAND
  }

  /**
   * Reset play state
   */
  fun resetPlayState() {
    resetHideTimer()
    binding.mediaController.setPlayState(PlayState.PLAY)
  }

  interface VideoPlayCallback {

    fun onPlayFinish()
    fun onBack()
    fun onShrink() {}
    fun onSwitchPageType()
    fun onMenuClick() {}
    fun onPlayBegin()
    fun onFileNotFound() {}
    fun onNetDisconnect() {}
    fun onBuffering() {}
    fun onBufferingEnd() {}
    fun onProgress(duration: Int, progress: Int)
    fun onControlsShown() {}
    fun onControlsHidden() {}
  }

  // Serves both the controller and the toolbar, turning their clicks into core calls or
  // VideoPlayCallback calls.
  inner class ControlListener : MediaController.MediaControl, MediaToolbar.ToolbarListener {
    override fun onPageTypeClick() {
      playCallback?.onSwitchPageType()
    }
    override fun onPipClick() {
      playCallback?.onBack()
    }
    override fun onPlaylistClick() {
      playCallback?.onMenuClick()
    }
    override fun onPlayPauseClick() {
      core?.let {
        if (it.isPlaying()) {
          // Pausing from the button always shows the controls and releases the screen helper.
          pausePlayback(true)
        } else {
          resume()
        }
      }
    }
    override fun onProgressTurn(state: ProgressAction, currentPosition: Int) {
      // Ignores seek-bar events once release has cleared the core.
      core?:return
      when (state) {
        // START holds the controls open during a drag and STOP restarts the four-second timer. Any
        // other action seeks at once and refreshes the time labels.
        ProgressAction.START->controlHandler?.removeMessages(ControlHandler.MESSAGE_HIDE_CONTROL)
        ProgressAction.STOP->resetHideTimer()
        else->{
          core?.seekTo(currentPosition)
          updateProgress()
        }
      }
    }

    override fun onOpenKeynoteClick() {
      // Forces the shrunk page type, which also turns touch seeking off, before notifying the
      // callback.
      setPageType(PageType.SHRINK)
      playCallback?.onShrink()
    }
    override fun onSpeedChanged(speed: Float) {
      core?.run { setSpeed(speed) }
    }
  }

  fun pausePlayback(showControls: Boolean) {
    core?.pause()
    binding.mediaController.setPlayState(PlayState.PAUSE)
    setControlsVisible(showControls)
    screenOnHelper.release()
  }

  open fun onHostPaused() {
    keepScreenOn = false
    val playing = core?.isPlaying() ?: false
    val historyProgress = core?.position() ?: 0
    // The controls stay visible if something was playing or had progressed past 0; a player that
    // never started is paused with its controls hidden.
    pausePlayback(playing || historyProgress > 0)
  }

  open fun onHostResumed() {
    keepScreenOn = true
  }

  /**
   * Stops playback for good and hands the player and its view back to the shared providers.
   */
  fun release() {
    screenOnHelper.release()
    controlHandler?.removeMessages(ControlHandler.MESSAGE_HIDE_CONTROL)
    // After the core is cleared, every later core?.call in this class does nothing.
    core?.release()
    core = null
  }

  private inner class HideAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
      view.visibility = GONE
    }

    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
  }

  // The no-argument Handler constructor binds to the looper of the thread that builds the player.
  // Weak references let the view and context be collected while a hide message is still pending.
  private class ControlHandler(activity: SuperVideoPlayer, context: Context) : Handler() {
    private val activityRef: WeakReference<SuperVideoPlayer> = WeakReference(activity)
    private val contextRef: WeakReference<Context> = WeakReference(context)
    override fun handleMessage(msg: Message) {
      val activity = activityRef.get() ?: return
      if (msg.what == MESSAGE_HIDE_CONTROL) {
        val context = contextRef.get() ?: return
        // The delayed message calls toggleControls rather than a hide method, so it hides only
        // views that are still visible when it fires.
        activity.toggleControls(context)
      }
    }

    companion object {
      const val MESSAGE_HIDE_CONTROL: Int = 10
    }
  }
}
