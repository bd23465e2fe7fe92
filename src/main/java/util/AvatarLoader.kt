/*
 * Loads an image URL into an ImageView with Coil and cross-fades it in, showing the same
 * placeholder drawable both while loading and on failure.
 */
package util

import android.widget.ImageView
import app.topbar.R
import coil.load
import coil.transform.CircleCropTransformation

/**
 * Loads a user's avatar into an ImageView, cropped to a circle, with the image placeholder while loading.
 */
object AvatarLoader {
    fun loadAvatar(imageView: ImageView, url: String) {
        imageView.load(url) {
            crossfade(true)
            placeholder(R.drawable.image_placeholder)
            error(R.drawable.image_placeholder)
            transformations(CircleCropTransformation())
        }
    }
}
