/*
 * Builds one row of a settings screen on a FrameLayout, with an optional icon, a title, a text
 * value, an avatar, a decoration, a right arrow and a switch. Each public property setter stores
 * its value and then calls updateViews, which rewrites every child view from the current property
 * values, so properties can be set in any order. At construction, loadAttributes copies the XML
 * attributes into these properties, re-rendering on each assignment, then renders once more.
 * setSwitchCallback shows the switch and writes each toggle back into showSwitchInitValue before
 * handing it to the caller.
 */
package com.ixdalio.zh.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import res.R
import databinding.SettingEntryViewBinding
import util.AvatarLoader

/*
    SettingEntryView 用于在应用设置页面创建一个设置条目
*/

class SettingEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Must stay declared above the init block, because the setters that loadAttributes triggers
     * call updateViews, which touches binding.
     */
    private val binding = SettingEntryViewBinding.inflate(LayoutInflater.from(context), this, true)

    var showTitle: String? = null
        set(value) {
            field = value
            updateViews()
        }

    var showStringValue: String = ""
        set(value) {
            field = value
            updateViews()
        }

    // String 类型数据的文本大小（像素），仅当大于 0 时生效
    var showStringValueTextSize: Int = -1
        set(value) {
            field = value
            updateViews()
        }

    /**
     * A blank value hides the avatar view; any other value is handed to AvatarLoader on every
     * updateViews call.
     */
    var showAvatarValue: String = ""
        set(value) {
            field = value
            updateViews()
        }

    var showDecoration: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    // 是否显示右箭头
    var showRightArrow: Boolean = true
        set(value) {
            field = value
            updateViews()
        }

    var showSwitch: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Every updateViews call writes this into the switch's checked state, so it must track the
     * switch's real state or other setters would reset the switch.
     */
    var showSwitchInitValue: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    /**
     * A null icon hides the icon view entirely.
     */
    var showIcon: Drawable? = null
        set(value) {
            field = value
            updateViews()
        }

    init {
        loadAttributes(attrs, defStyleAttr)
    }

    // 加载属性
    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Uses no default style resource, so unset attributes fall back to the per-call defaults
        // below.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SettingEntryView,
            defStyle,
            0
        )

        showTitle = typedArray.getString(R.styleable.SettingEntryView_showTitle)
        showStringValue = typedArray.getString(R.styleable.SettingEntryView_showStringValue) ?: ""
        // The -1 default keeps the size non-positive when the attribute is absent, so updateViews
        // leaves the value text size alone. For example, 14sp at density 3 and font scale 1
        // arrives as 42 px.
        showStringValueTextSize =
            typedArray.getDimensionPixelSize(
                R.styleable.SettingEntryView_showStringValueTextSize,
                -1
            )
        showAvatarValue = typedArray.getString(R.styleable.SettingEntryView_showAvatarValue) ?: ""
        showDecoration = typedArray.getBoolean(R.styleable.SettingEntryView_showDecoration, false)

        // 是否显示右箭头（默认为显示）
        showRightArrow = typedArray.getBoolean(R.styleable.SettingEntryView_showRightArrow, true)

        showSwitch = typedArray.getBoolean(R.styleable.SettingEntryView_showSwitch, false)

        // 设置开关控件的初始值
        showSwitchInitValue =
            typedArray.getBoolean(R.styleable.SettingEntryView_showSwitchInitValue, false)

        val iconId = R.styleable.SettingEntryView_showIcon
        // showIcon is assigned only when the attribute exists, and the drawable's callback is set
        // to this view so that drawable invalidations reach it.
        if (typedArray.hasValue(iconId)) {
            val icon = typedArray.getDrawable(iconId)
            showIcon = icon
            icon?.callback = this@SettingEntryView
        }
        // The TypedArray must not be read after recycle, so every value is pulled out above this
        // line.
        typedArray.recycle()

        updateViews()
    }

    private fun updateViews() {
        binding.viewIcon.setImageDrawable(showIcon)
        binding.viewIcon.visibility = if (showIcon == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.viewTitle.text = showTitle
        binding.viewValue.text = showStringValue
        // A non-positive size leaves whatever text size the view last had; it does not restore an
        // earlier size.
        if (showStringValueTextSize > 0) {
            binding.viewValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, showStringValueTextSize.toFloat())
        }

        // Uses isBlank, so a value made only of whitespace also hides the avatar.
        if (showAvatarValue.isBlank()) {
            binding.viewAvatarValue.visibility = View.GONE
        } else {
            binding.viewAvatarValue.visibility = View.VISIBLE
            AvatarLoader.loadAvatar(binding.viewAvatarValue, showAvatarValue)
        }
        binding.viewDecoration.visibility = if (showDecoration) View.VISIBLE else View.GONE

        // 处理右侧箭头的可见性。 
        binding.viewRightArrow.visibility = if (showRightArrow) View.VISIBLE else View.GONE

        // 设置开关控件的初始值
        binding.viewSwitch.isChecked = showSwitchInitValue

        binding.viewSwitch.visibility = if (showSwitch) View.VISIBLE else View.GONE
    }

    // 设置开关的回调
    fun setSwitchCallback(callback: (isChecked: Boolean) -> Unit) {
        // 设置回调时显示开关
        showSwitch = true
        // Setting showSwitch above already re-rendered the row; the listener is attached
        // afterwards.
        binding.viewSwitch.setOnCheckedChangeListener { _, isChecked ->
            // 切换该值会导致重新读取 showSwitchInitValue 来设置开关的值
            showSwitchInitValue = isChecked
            callback.invoke(isChecked)
        }
        updateViews()
    }
}
