/*
 * Holds the page URL and the bar title as Compose state, so composables that read them recompose
 * whenever a setter changes the value.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class WebViewModel : ViewModel() {
    val urlState = mutableStateOf("")
    val titleState = mutableStateOf("")

    fun getTitle(): String = titleState.value
    fun getUrl(): String = urlState.value

    fun setTitle(title: String) {
        titleState.value = title
    }

    fun setUrl(url: String) {
        urlState.value = url
    }
}
