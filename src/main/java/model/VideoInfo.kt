/*
 * A hand-written Parcelable, so writeToParcel and createFromParcel must keep the same field order
 * (url, position, cover) or the reads fall out of step.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * A video to play: its url, the position to start from (ms) and its cover image; passed to
 * FullscreenActivity as the "VIDEO_INFO" extra.
 */
data class VideoInfo(val url: String, val position: Long, val cover: String) : Parcelable {
    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(position)
        dest.writeString(cover)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoInfo> {
            override fun createFromParcel(source: Parcel) =
                VideoInfo(source.readString() ?: "", source.readLong(), source.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<VideoInfo>(size)
        }
    }
}
