/*
 * Captures on-screen views into bitmaps, opens a single-image picker with square cropping, and
 * writes bitmaps into the device's shared photo storage. captureView uses the view drawing cache
 * below API 26 and PixelCopy from API 26 on. pixelCopyToBitmap supplies the view's rectangle in
 * window coordinates for the PixelCopy path. Either path reports through the callback, passing
 * null when nothing was captured. saveQrCode sends API 29+ devices to saveImageToGallery, which
 * inserts a MediaStore row and streams JPEG data into it. Older devices get a direct file write, a
 * gallery insert and a media-scan broadcast.
 */
package app.imageload

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.View
import android.view.Window
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import logging.AppLogger

/**
 * 将传入的window中的view控件信息绘制到参数bitmap中
 */
fun pixelCopyToBitmap(
        window: Window,
        view: View,
        bitmap: Bitmap,
        listener: PixelCopy.OnPixelCopyFinishedListener
) {
    // getLocationInWindow fills the array with the view's top-left corner in window coordinates,
    // so a 300x200 view at (0, 100) gives Rect(0, 100, 300, 300); the listener is posted to the
    // main thread.
    val locationOfViewInWindow = IntArray(2)
    view.getLocationInWindow(locationOfViewInWindow)
    PixelCopy.request(
            window, Rect(
            locationOfViewInWindow[0],
            locationOfViewInWindow[1], locationOfViewInWindow[0] + view.width,
            locationOfViewInWindow[1] + view.height
    ), bitmap, listener, Handler(Looper.getMainLooper())
    )
}

/**
 * The callback runs synchronously on the drawing-cache path, but on the PixelCopy path it runs
 * later on the main thread, once the copy finishes.
 */
@ExperimentalUnsignedTypes
fun Window.captureView(view: View, callBack: (Bitmap?) -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // Enabling the cache makes drawingCache render the view; it is switched off again after
        // the copy so the view does not keep the cache.
        view.isDrawingCacheEnabled = true
        view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        var bitmap: Bitmap? = null
        val drawingCache = view.drawingCache
        if (drawingCache != null && !drawingCache.isRecycled) {
            // The bitmap handed out is created before destroyDrawingCache releases the cache
            // bitmap; a missing or recycled cache leaves it null.
            bitmap = Bitmap.createBitmap(drawingCache)
        }
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = false
        callBack.invoke(bitmap)
    } else {
        // The target is sized to the view, so the view must already be laid out: a width or height
        // of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
                view.width, view.height, Bitmap.Config.ARGB_8888, true
        )
        pixelCopyToBitmap(this, view, bitmap) {
            // Any PixelCopy result other than SUCCESS, such as a timeout or an invalid source, is
            // reported as null.
            if (it == PixelCopy.SUCCESS) {
                callBack.invoke(bitmap)
            } else {
                callBack.invoke(null)
            }
        }
    }
}

/**
 * The picker is limited to one image, forced to a 1:1 crop and compressed, and the callback
 * receives the first result's cutPath.
 */
fun Activity.pickImage(callback: (path: String) -> Unit) {
    PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .imageEngine(PictureImageEngine.getOrCreateInstance())
            .selectionMode(SelectModeConfig.SINGLE)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    AppLogger.d("onResult: $result")
                    if (!result.isNullOrEmpty()) {
                        val localMedia = result[0]
                        AppLogger.d("onResult: $localMedia")
                        val cutPath = localMedia.cutPath
                        callback.invoke(cutPath)
                    }
                }

                // Cancelling does nothing, so the callback only runs after a non-empty selection.
                override fun onCancel() {

                }

            })
}

/**
 * 保存图片到系统相册目录
 *
 * @param bitmap -> 图片文件资源
 */
fun Context.saveQrCode(bitmap: Bitmap): Boolean {
    val brand = Build.BRAND
    // Two brand values are matched: the first must equal the string exactly, the second is a
    // case-insensitive substring. Both save into DCIM/Camera, and every other brand saves into the
    // DCIM root.
    val savePath = when {
        brand == "xiaomi" -> {
            "${Environment.getExternalStorageDirectory().path}/DCIM/Camera/qr_code.png"
        }

        brand.contains("Huawei", true) -> {
            "${Environment.getExternalStorageDirectory().path}/DCIM/Camera/qr_code.png"
        }

        else -> {
            "${Environment.getExternalStorageDirectory().path}/DCIM/qr_code.png"
        }
    }

    // From API 29 this returns true without a result from saveImageToGallery, which swallows its
    // own exceptions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveImageToGallery(this, "qr_code.png", bitmap)
        return true
    }
    AppLogger.d("$brand")
    val file = File(savePath)
    // The path is fixed, so any earlier qr_code file is deleted and each call replaces it.
    if (file.exists()) {
        file.delete()
    }
    try {
        val out = FileOutputStream(file)
        // 格式为 JPEG
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
            out.flush()
            out.close()
            // 插入图库
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                // Registers the written file with the gallery under the title qr_code.png.
                MediaStore.Images.Media.insertImage(
                    contentResolver, file.absolutePath, "qr_code.png", null
                )
            }
        }
    } catch (e: FileNotFoundException) {
        // Each failure to open or write the file returns false before the scan broadcast is sent.
        AppLogger.d("FileNotFoundException:${e.message}")
        e.printStackTrace()
        return false
    } catch (e: IOException) {
        AppLogger.d("IOException:${e.message}")
        e.printStackTrace()
        return false
    } catch (e: Exception) {
        AppLogger.d("IOException:${e.message}")
        e.printStackTrace()
        return false
    }
    // 通知图库更新
    sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$savePath")
        )
    )
    return true
}

/**
 * 保存图片到系统相册目录
 *
 * @param displayName -> 文件名
 * @param bitmap -> 图片文件资源
 */
private fun saveImageToGallery(context: Context, displayName: String, bitmap: Bitmap) {
    // 设置保存参数到ContentValues中
    try {
        // A MediaStore row is inserted first, and the bitmap is then streamed into the uri it
        // returns. A null uri or output stream means nothing is written.
        val contentValues = ContentValues()
        // 设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        // 兼容Android Q和以下版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android Q中不再使用DATA字段，而用RELATIVE_PATH代替
            // 设置文件的相对路径，对应DATA
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/")
        } else {
            // Android Q以下版本：保存的路径
            val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
            contentValues.put(MediaStore.Images.Media.DATA, path)
        }
        // 设置文件类型
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
        // 执行insert操作，向系统文件夹中添加文件
        // EXTERNAL_CONTENT_URI代表外部存储器，该值不变
        val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
        )
        uri?.let {
            // 若生成了uri，则表示该文件添加成功
            // 使用流将内容写入该uri中即可
            context.contentResolver.openOutputStream(uri)?.apply {
                // The image is written as JPEG at quality 90, whatever extension displayName
                // carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, this)
                flush()
                close()
            }
        }
    } catch (e: Exception) {
        // Errors are only printed, so callers cannot tell whether the image was saved.
        e.printStackTrace()
    }
}
