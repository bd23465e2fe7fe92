/*
 * Toggles a TextFieldView's passwordVisible flag on click and sets the edit view's input type to
 * match: showInputTypeForEye while the password is visible, showInputType otherwise. It also tints
 * the eye icon while the password is visible.
 */
package com.ixdalio.zh.theme

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import res.R

class EyeClickListener(private val textField: TextFieldView, private val icon: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        textField.passwordVisible = !textField.passwordVisible
        textField.binding.viewEdit.inputType =
            if (textField.passwordVisible) textField.showInputTypeForEye else textField.showInputType
        // The tint appears only while the password is visible; a null tint list removes it. The
        // tint goes on the field's own eye view, and icon supplies only the context for the colour
        // lookup.
        val colorState = if (textField.passwordVisible) {
            ColorStateList.valueOf(icon.context.getColor(R.color.textFieldEyeTint))
        } else {
            null
        }
        textField.binding.viewActionEye.imageTintList = colorState
    }
}
