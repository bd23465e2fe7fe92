/*
 * Renders a toolbar with a title, a back slot and a menu slot, each showing an icon or a text, and
 * forwards taps on either control of a slot to onBackClick or onMenuClick. Every property setter
 * calls updateViews, which rebuilds texts, colors, images, visibility and listeners from the
 * current property values, so properties can be set in any order. The init block applies default
 * colors, then the XML attributes, then renders once more.
 */
package com.ixdalio.zh.theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixdalio.zh.theme.databinding.ToolbarBinding

class AppToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var showTitle: String? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * True makes backIcon INVISIBLE, so it keeps its layout space.
     */
    var hideBackIcon = false
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Null falls back to the ic_back drawable resource.
     */
    var showBackIcon: Drawable? = null
        set(value) {
            field = value
            updateViews()
        }
    var showBackText: String? = null
        set(value) {
            field = value
            updateViews()
        }
    var showMenuIcon: Drawable? = null
        set(value) {
            field = value
            updateViews()
        }
    /**
     * Non-null text wins over showMenuIcon: the icon is made INVISIBLE and the text is shown.
     */
    var showMenuText: String? = null
        set(value) {
            field = value
            updateViews()
        }
    var showBackTextColor: Int = 0
        set(value) {
            field = value
            updateViews()
        }
    var showMenuTextColor: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Declared above init so it is inflated before init's assignments run the setters; updateViews
     * reads it, so moving it below init would break construction.
     */
    val binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read only when a tap happens, so it can be set or replaced after construction without
     * calling updateViews; null makes taps do nothing.
     */
    var onBackClick: (() -> Unit)? = null
    var onMenuClick: (() -> Unit)? = null

    init {
        val colorText = context.getColor(ColorRes.toolbar_text)
        showBackTextColor = colorText
        showMenuTextColor = colorText

        // The typed array is recycled at the end of init, so every attribute read must come before
        // that call.
        val a = context.obtainStyledAttributes(attrs, StyleableRes.AppToolbarView, defStyleAttr, 0)
        showTitle = a.getString(StyleableRes.AppToolbarView_showTitle)
        hideBackIcon = a.getBoolean(StyleableRes.AppToolbarView_hideBackIcon, false)

        // Only assigned when the attribute exists, so a missing one keeps null and the default
        // back drawable; the callback lets the drawable invalidate this view.
        if (a.hasValue(StyleableRes.AppToolbarView_showBackIcon)) {
            showBackIcon = a.getDrawable(StyleableRes.AppToolbarView_showBackIcon)
            showBackIcon?.callback = this
        }
        showBackText = a.getString(StyleableRes.AppToolbarView_showBackText)
        showBackTextColor = a.getColor(StyleableRes.AppToolbarView_showBackTextColor, context.getColor(ColorRes.toolbar_text))

        if (a.hasValue(StyleableRes.AppToolbarView_showMenuIcon)) {
            showMenuIcon = a.getDrawable(StyleableRes.AppToolbarView_showMenuIcon)
            showMenuIcon?.callback = this
        }
        showMenuText = a.getString(StyleableRes.AppToolbarView_showMenuText)
        showMenuTextColor = a.getColor(StyleableRes.AppToolbarView_showMenuTextColor, context.getColor(ColorRes.toolbar_text))

        a.recycle()

        updateViews()
    }

    /**
     * Sets only the right-side drawable of the back text (0 clears it) and is not redone by
     * updateViews.
     */
    fun setBackTextIcon(resId: Int) {
        binding.backText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }

    fun updateViews() {
        val binding = binding
        binding.titleText.text = showTitle
        if (showBackIcon == null) {
            binding.backIcon.setImageResource(DrawableRes.ic_back)
        } else {
            binding.backIcon.setImageDrawable(showBackIcon)
        }
        if (showBackText == null) {
            binding.backIcon.visibility = View.VISIBLE
            binding.backText.visibility = View.GONE
        } else {
            binding.backIcon.visibility = View.INVISIBLE
            binding.backText.text = showBackText
            binding.backText.setTextColor(showBackTextColor)
            binding.backText.visibility = View.VISIBLE
        }
        // This assignment comes after the text branch, so backIcon's final visibility depends on
        // hideBackIcon alone.
        binding.backIcon.visibility = if (hideBackIcon) View.INVISIBLE else View.VISIBLE
        if (showMenuIcon == null) {
            binding.menuIcon.visibility = View.INVISIBLE
        } else {
            binding.menuIcon.visibility = View.VISIBLE
            binding.menuIcon.setImageDrawable(showMenuIcon)
        }
        if (showMenuText == null) {
            binding.menuText.visibility = View.GONE
        } else {
            binding.menuIcon.visibility = View.INVISIBLE
            binding.menuText.text = showMenuText
            binding.menuText.setTextColor(showMenuTextColor)
            binding.menuText.visibility = View.VISIBLE
        }

        // Listeners are reattached on every redraw; each handler looks up its callback at click
        // time.
        binding.backIcon.setOnClickListener { onBackIconClicked(it) }
        binding.backText.setOnClickListener { onBackTextClicked(it) }
        binding.menuIcon.setOnClickListener { onMenuIconClicked(it) }
        binding.menuText.setOnClickListener { onMenuTextClicked(it) }

    }

    private fun onBackIconClicked(view: View) {
        onBackClick?.invoke()
    }

    private fun onBackTextClicked(view: View) {
        onBackClick?.invoke()
    }

    private fun onMenuIconClicked(view: View) {
        onMenuClick?.invoke()
    }

    private fun onMenuTextClicked(view: View) {
        onMenuClick?.invoke()
    }

}
