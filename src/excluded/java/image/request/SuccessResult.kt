package image.request

import android.graphics.drawable.Drawable

/**
 * The result of a successful [ImageRequest].
 *
 * @param drawable The result [Drawable].
 * @param request The [ImageRequest] that created this result.
 * @param metadata Metadata about image.
 */
data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: ImageResult.Metadata
) : ImageResult()
