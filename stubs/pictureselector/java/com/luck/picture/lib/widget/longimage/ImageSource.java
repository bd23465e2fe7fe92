package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

/**
 * What a SubsamplingScaleImageView shows; here always a bitmap.
 */
public final class ImageSource {
    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
