/*
 * Pairs the drawable resource ids for a tab's selected and unselected icon.
 */
package app.main.user

data class IconProvider(
    val checked: Int,
    val unchecked: Int
)
