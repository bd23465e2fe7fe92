/*
 * Inflates the playback screen's top toolbar, shows a title set through setTitle, and forwards
 * taps on its action button to one ToolbarListener. The openKeynote and openAudio views are
 * exposed so the host can configure them; clicks that arrive before setMediaControl are dropped.
 */
package com.ixdalio.garsario.play.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixdalio.garsario.databinding.MediaToolbarBinding

/**
 * 播放界面顶部工具栏
 *
 */
class MediaToolbar@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    /**
     * 视图绑定
     */
    private val binding: MediaToolbarBinding =
        MediaToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    // 立即打开播放源视图
    val openKeynote: TextView
    /**
     * No listeners are attached to this view here; the host wires it.
     */
    val openAudio: TextView

    private var mediaControl: ToolbarListener? = null

    /**
     * Runs after binding is inflated, so both exposed views are already bound when assigned.
     */
    init {
        openKeynote = binding.mediaToolbarOpenKeynote
        openAudio = binding.mediaToolbarOpenAudio
        // 添加点击事件
        bindListeners()
    }

    fun setMediaControl(mediaControl: ToolbarListener) {
        this.mediaControl = mediaControl
    }

    /**
     * 监听调用
     */
    private fun bindListeners(){
        // 打开须知页
        binding.mediaToolbarAction.setOnClickListener(::handleOpenKeynote)
    }

    /**
     * 执行打开须知页
     */
    private fun handleOpenKeynote(v: View){
        // Only the mediaToolbarAction button reaches this; taps on the openKeynote view itself are
        // not routed here.
        mediaControl?.onOpenKeynoteClick()
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String){
        binding.mediaToolbarTitle.text = title
    }

    /**
     * 顶部工具条控制
     *
     */
    interface ToolbarListener{
        /**
         * 先看须知
         */
        fun onOpenKeynoteClick()
    }
}
