/*
 * Holds drawable resource ids for the top-bar icons and the shared-page thumbnail.
 */
package app.topbar

/**
 * Default icons of the top bars.
 */
object ToolbarIcons {
    val back = R.drawable.ic_toolbar_back
    val action = R.drawable.ic_toolbar_action
}

/**
 * Thumbnail of a shared web page.
 */
object ShareIcons {
    val THUMB_RES = R.drawable.share_thumb
}
