/*
 * Holds twelve colour roles, each kept in its own Compose mutable state and exposed through a
 * read-only getter. Because each getter reads state.value, composables that read a colour are
 * tracked as readers of that state. Values are set only by the constructor; nothing in the class
 * writes them afterwards.
 */
package app.topbar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class ThemeColors(
    title: Color,
    description: Color,
    content: Color,
    price: Color,
    bottomBar: Color,
    tag: Color,
    learningTag: Color,
    onColoredText: Color,
    brand: Color,
    brandLight: Color,
    divider: Color,
    background: Color,
) {
    /**
     * Each constructor argument seeds exactly one state holder, and the public property with the
     * same name reads it back.
     */
    private val titleState = mutableStateOf(title)
    private val descriptionState = mutableStateOf(description)
    private val contentState = mutableStateOf(content)
    private val priceState = mutableStateOf(price)
    private val bottomBarState = mutableStateOf(bottomBar)
    private val tagState = mutableStateOf(tag)
    private val learningTagState = mutableStateOf(learningTag)
    private val onColoredTextState = mutableStateOf(onColoredText)
    private val brandState = mutableStateOf(brand)
    private val brandLightState = mutableStateOf(brandLight)
    private val dividerState = mutableStateOf(divider)
    private val backgroundState = mutableStateOf(background)

    /**
     * Getters return the state's current value on each call instead of a value captured at
     * construction.
     */
    val title: Color
        get() = titleState.value
    val description: Color
        get() = descriptionState.value
    val content: Color
        get() = contentState.value
    val price: Color
        get() = priceState.value
    val bottomBar: Color
        get() = bottomBarState.value
    val tag: Color
        get() = tagState.value
    val learningTag: Color
        get() = learningTagState.value
    val onColoredText: Color
        get() = onColoredTextState.value
    val brand: Color
        get() = brandState.value
    val brandLight: Color
        get() = brandLightState.value
    val divider: Color
        get() = dividerState.value
    val background: Color
        get() = backgroundState.value
}
