/*
 * Empties the field's edit view whenever the clicked view is tapped.
 */
package com.ixdalio.zh.theme

import android.view.View

class ClearClickListener(private val textField: TextFieldView) : View.OnClickListener {
    override fun onClick(v: View?) {
        textField.binding.viewEdit.setText("")
    }
}
