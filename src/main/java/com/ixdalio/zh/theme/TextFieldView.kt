/*
 * Builds a labelled text input on a FrameLayout, with a hint, a decoration, clickable action text,
 * a clear button and a password-visibility eye. Property setters route to one of four update
 * methods, and the init block loads the XML attributes into those properties before calling all
 * four once more. The clear and eye buttons are driven by TextWatchers on the edit view, so their
 * visibility is decided when the text changes, not when their flags are set. ClearClickListener
 * and EyeClickListener reach back through the internal binding and passwordVisible to empty the
 * field and swap input types.
 */
package com.ixdalio.zh.theme

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import res.R
import databinding.TextFieldViewBinding

/*
 * 用于显示带有标签、操作文本、清除按钮及密码可见切换的输入框
 */
class TextFieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Internal so that the click listener classes can reach child views. Declared before init
     * because every setter the init block triggers uses it.
     */
    internal val binding = TextFieldViewBinding.inflate(LayoutInflater.from(context), this, true)

    var showLabel: String? = null
        set(value) {
            field = value
            updateLabelAndHint()
        }

    var showHint: String = ""
        set(value) {
            field = value
            updateLabelAndHint()
        }

    /**
     * updateLabelAndHint writes this to the edit view's inputType, and EyeClickListener switches
     * back to it when the password is hidden.
     */
    var showInputType: Int = 0
        set(value) {
            field = value
            updateLabelAndHint()
        }

    // 用于 eye，密码设置时的输入类型
    var showInputTypeForEye: Int = 0
        set(value) {
            // The new type takes effect only the next time the eye switches the password to
            // visible.
            field = value
            updateEyeAction()
        }

    var showDecoration: Boolean = false
        set(value) {
            field = value
            updateLabelAndHint()
        }

    // 为空时，则不显示文本
    var showActionText: String? = null
        set(value) {
            field = value
            updateActionText()
        }

    var showActionTextColor: Int = 0
        set(value) {
            field = value
            updateActionText()
        }

    var showActionClear: Boolean = false
        set(value) {
            field = value
            updateClearAction()
        }

    var showActionEye: Boolean = false
        set(value) {
            field = value
            updateEyeAction()
        }

    // 监听针对action中的文本点击
    var onActionTextClick: (() -> Unit)? = null

    // 通过 eye 切换的密码可见状态
    internal var passwordVisible: Boolean = false

    init {
        showHint = ""
        // Sets the default colour before the attributes are read; the colour attribute falls back
        // to the same value below.
        showActionTextColor = context.getColor(R.color.textFieldDefaultColor)
        // 加载属性
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TextFieldView, defStyleAttr, 0)

        // Each assignment below fires its setter, so the views are updated repeatedly as the
        // attributes load.
        showLabel = typedArray.getString(R.styleable.TextFieldView_showLabel)
        showHint = typedArray.getString(R.styleable.TextFieldView_showHint) ?: ""
        showInputType = typedArray.getInt(R.styleable.TextFieldView_showInputType, 0)
        showInputTypeForEye = typedArray.getInt(R.styleable.TextFieldView_showInputTypeForEye, 0)
        showDecoration = typedArray.getBoolean(R.styleable.TextFieldView_showDecoration, false)
        showActionText = typedArray.getString(R.styleable.TextFieldView_showActionText)
        showActionTextColor = typedArray.getColor(
            R.styleable.TextFieldView_showActionTextColor,
            context.getColor(R.color.textFieldDefaultColor)
        )
        showActionClear = typedArray.getBoolean(R.styleable.TextFieldView_showActionClear, false)
        showActionEye = typedArray.getBoolean(R.styleable.TextFieldView_showActionEye, false)
        // The TypedArray must not be read after recycle, so every attribute is read above this
        // line.
        typedArray.recycle()

        // Renders everything once more; the last two calls register text watchers for the clear
        // and eye buttons.
        updateLabelAndHint()
        updateActionText()
        updateClearAction()
        updateEyeAction()
    }

    // 用于设置文本变化的回调
    fun addAfterTextChangedListener(afterTextChanged: (text: String) -> Unit) {
        // Each call registers another TextChangeListener, so earlier callbacks keep receiving text
        // too.
        binding.viewEdit.addTextChangedListener(TextChangeListener(afterTextChanged))
    }

    fun focusInput() {
        binding.viewEdit.requestFocus()
    }

    /**
     * The clear button appears only after the text changes to something non-empty with
     * showActionClear on. Example: typing "a" shows it; tapping it calls setText(""), this watcher
     * then sees empty text and hides it.
     */
    fun updateClearAction() {
        val viewEdit = binding.viewEdit
        viewEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!showActionClear || s == null || s.isEmpty()) {
                    binding.viewActionClear.visibility = View.GONE
                    return
                }

                val viewActionClear = binding.viewActionClear
                viewActionClear.visibility = View.VISIBLE
                // The click listener is set again each time the text becomes non-empty.
                viewActionClear.setOnClickListener(ClearClickListener(this@TextFieldView))
            }
        })
    }

    /**
     * The eye's visibility is not touched until the text first changes, and then it depends only
     * on showActionEye, not on the text.
     */
    fun updateEyeAction() {
        val viewEdit = binding.viewEdit
        viewEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!showActionEye) {
                    binding.viewActionEye.visibility = View.GONE
                    return
                }

                val viewActionEye = binding.viewActionEye
                viewActionEye.visibility = View.VISIBLE
                viewActionEye.setOnClickListener(
                    EyeClickListener(
                        this@TextFieldView,
                        viewActionEye
                    )
                )
            }
        })
    }

    fun updateActionText() {
        // Uses isNullOrBlank, so whitespace-only action text is hidden; the label check below uses
        // isNullOrEmpty, so a whitespace label still shows.
        if (showActionText.isNullOrBlank()) {
            binding.viewActionText.visibility = View.GONE
            return
        }

        val viewActionText = binding.viewActionText
        viewActionText.visibility = View.VISIBLE
        viewActionText.text = showActionText
        viewActionText.setTextColor(showActionTextColor)

        // onActionTextClick is read at click time, so it can be assigned after this method has
        // run.
        viewActionText.setOnClickListener {
            onActionTextClick?.invoke()
        }
    }

    fun updateLabelAndHint() {
        val viewLabel = binding.viewLabel
        if (showLabel.isNullOrEmpty()) {
            viewLabel.visibility = View.GONE
        } else {
            viewLabel.text = showLabel
            viewLabel.visibility = View.VISIBLE
        }

        val viewEdit = binding.viewEdit
        // Hint, input type and decoration are rewritten whenever any of label, hint, input type or
        // decoration changes.
        viewEdit.hint = showHint
        viewEdit.inputType = showInputType

        binding.viewDecoration.visibility = if (showDecoration) View.VISIBLE else View.GONE
    }

    fun getInputText(): String {
        // Returns an empty string when the edit view has no Editable.
        return binding.viewEdit.editableText?.toString() ?: ""
    }
}
