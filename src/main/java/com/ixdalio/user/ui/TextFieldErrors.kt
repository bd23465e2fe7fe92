/*
 * Focus comes first, then the error; a field without a hint gets an empty error string instead.
 */
package com.ixdalio.user.ui

import com.ixdalio.zh.theme.TextFieldView

/**
 * Marks the field to correct: it takes the focus and its input shows the error mark (with the field's hint),
 * which goes away as soon as the text changes.
 */
fun TextFieldView.showError() {
    focusInput()
    binding.viewEdit.error = binding.viewEdit.hint ?: ""
}
