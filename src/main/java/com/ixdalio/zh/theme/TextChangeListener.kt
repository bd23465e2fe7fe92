/*
 * Adapts a Kotlin lambda to TextWatcher, reporting only the text after each change and passing a
 * null Editable on as an empty string; the other two callbacks do nothing.
 */
package com.ixdalio.zh.theme

import android.text.Editable
import android.text.TextWatcher

// 用于 TextFieldView 的文本变化回调
class TextChangeListener(private val callback: (text: String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        callback.invoke(s?.toString() ?: "")
    }
}
