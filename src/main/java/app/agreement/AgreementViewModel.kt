/*
 * Keeps the agreement screen's UI state in Compose MutableState holders inside a ViewModel, so
 * composables that read the public getters recompose when a setter changes a value. Every flag
 * starts false, and the state lasts across configuration changes. Callers read through read-only
 * properties and write only through the setter methods.
 */
package app.agreement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel

class AgreementViewModel : ViewModel() {

    /**
     * Starts at 200dp minus 8dp, which is 192dp.
     */
    private val sizeState: MutableState<Dp> = mutableStateOf(200.dp - 8.dp)
    private val protocolChecked: MutableState<Boolean> = mutableStateOf(false)
    private val privacyChecked: MutableState<Boolean> = mutableStateOf(false)
    private val dialogVisible: MutableState<Boolean> = mutableStateOf(false)
    private val expanded: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Exposes the raw number inside the stored Dp, so the initial value reads as 192f; calling
     * setSize(192f) stores 192.dp back.
     */
    val size: Float
        get() = sizeState.value.value

    val isProtocolChecked: Boolean
        get() = protocolChecked.value

    val isPrivacyChecked: Boolean
        get() = privacyChecked.value

    val isExpanded: Boolean
        get() = expanded.value

    val isDialogVisible: Boolean
        get() = dialogVisible.value

    fun setSize(size: Float) {
        sizeState.value = size.dp
    }

    fun setProtocolChecked(isChecked: Boolean) {
        protocolChecked.value = isChecked
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded.value = isExpanded
    }

    fun setDialogVisible(isDialogVisible: Boolean) {
        dialogVisible.value = isDialogVisible
    }

    fun setPrivacyChecked(isChecked: Boolean) {
        privacyChecked.value = isChecked
    }
}
