/*
 * Adapts Coil image loading to PictureSelector's ImageEngine interface, so the picker's album
 * covers, grid thumbnails and previews all go through Coil's shared image loader. Each method
 * builds an ImageRequest and enqueues it. The request either targets the ImageView directly or
 * goes through a custom target that post-processes the drawable. Cover and grid loads are decoded
 * at fixed small sizes and shown with 8-pixel rounded corners. The callback-driven preview checks
 * the decoded bitmap's shape to choose between the zoomable long-image view and the plain
 * ImageView. A lazily created instance in the companion object is what pickImage passes to the
 * picker.
 */
package app.imageload

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import coil.target.ViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

class PictureImageEngine : ImageEngine {

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {

        // The cover is decoded at 180x180 and shown through a plain Target, so Coil is given no
        // view to bind the request to.
        val request = ImageRequest.Builder(context).data(url).size(180, 180)
            .placeholder(R.drawable.icon_default)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    // The drawable is turned into a bitmap and wrapped with a corner radius of 8
                    // pixels, not density-scaled units.
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.resources, result.toBitmap())
                    circularBitmapDrawable.cornerRadius = 8f
                    imageView.setImageDrawable(circularBitmapDrawable)
                }
            }).build()
        Coil.imageLoader(context).enqueue(request)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        val request = ImageRequest.Builder(context).data(url).size(200, 200)
            .placeholder(R.drawable.icon_default)
            .target(object : ViewTarget<ImageView> {
                // Exposes imageView as the view Coil binds this request to, unlike the cover
                // load's plain Target.
                override val view: ImageView = imageView

                override fun onSuccess(result: Drawable) {
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.resources, result.toBitmap())
                    circularBitmapDrawable.cornerRadius = 8f
                    imageView.setImageDrawable(circularBitmapDrawable)
                }
            }).build()
        Coil.imageLoader(context).enqueue(request)
    }

    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // PictureSelector v2's preview load (long images in longImageView). No size is set, so the preview is decoded at the size Coil resolves by default, and that
        // bitmap's width and height decide whether it counts as a long image.
        val request = ImageRequest.Builder(context).data(url).target(object : Target {

            override fun onSuccess(result: Drawable) {
                // Loading is hidden first, and the bitmap's size alone decides the display path.
                callback?.onHideLoading()
                val bitmap = result.toBitmap()
                val show = MediaUtils.isLongImg(bitmap.width, bitmap.height)
                // Exactly one of the two views ends up visible. If the image counts as long but
                // longImageView is null, the ImageView is hidden and nothing is shown.
                longImageView?.visibility = if (show) View.VISIBLE else View.GONE
                imageView.visibility = if (!show) View.VISIBLE else View.GONE
                if (show) {
                    longImageView?.let {
                        it.setQuickScaleEnabled(true)
                        it.setZoomEnabled(true)
                        it.setDoubleTapZoomDuration(100)
                        it.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        it.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                        // The image starts from a state with scale 0, centre at the image origin
                        // and orientation 0.
                        it.setImage(ImageSource.bitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
                    }
                } else {
                    imageView.setImageBitmap(bitmap)
                }
            }

            // A failed load only hides the loading indicator; neither view is changed.
            override fun onError(error: Drawable?) {
                callback?.onHideLoading()
            }

            // Coil calls onStart before onSuccess or onError, so the callback always sees
            // show-loading before hide-loading.
            override fun onStart(placeholder: Drawable?) {
                callback?.onShowLoading()
            }
        }).build()
        Coil.imageLoader(context).enqueue(request)
    }

    /**
     * Loads straight into the ImageView at Coil's default size, using the view's context rather
     * than the context argument.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).data(url).target(imageView).build()
        )
    }

    /**
     * PictureSelector v3's preview load: decoded at most at the given size.
     */
    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        // maxWidth and maxHeight cap the decoded size, which limits memory for large previews.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).data(url).size(maxWidth, maxHeight).target(imageView).build()
        )
    }

    // Coil has no request pausing, so scrolling the grid leaves its loads running.
    override fun pauseRequests(context: Context) {}

    override fun resumeRequests(context: Context) {}

    companion object {

        private var instance: PictureImageEngine? = null

        /**
         * Creates the engine on the first call and returns that same instance afterwards.
         */
        fun getOrCreateInstance(): PictureImageEngine? {
            if (instance == null) {
                // The outer check skips locking once the instance exists. The inner check stops
                // two threads that passed the outer check together from both constructing an
                // engine.
                synchronized(PictureImageEngine::class.java) {
                    if (instance == null) {
                        instance = PictureImageEngine()
                    }
                }
            }
            return instance
        }
    }
}
