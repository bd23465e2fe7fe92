// Stand-in for PictureSelector v2's entry point (v2 is not served; v3, in the build, has another API in the same
// package). It covers what the app calls: pick one image from the gallery, crop it to an aspect ratio and compress it.
// The gallery is the system's picker; crop and compression are done here with plain Android bitmaps.
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * @param chooseMode the media kind (SelectMimeType.ofImage()); the picker offers images.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }
}
