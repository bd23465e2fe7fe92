package com.luck.picture.lib;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * The options of one pick (v2's builder). The system picker draws its own thumbnails, so the image engine is kept
 * only as the caller's choice.
 */
public final class PictureSelectionModel {
    final Activity activity;
    final int chooseMode;
    ImageEngine imageEngine;
    int selectionMode;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;
    boolean compress;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * Opens the picker; the listener gets the picked image (cropped and compressed as asked) or onCancel.
     * The activity must be a FragmentActivity, which hosts the picker's result.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PickerFragment fragment = new PickerFragment();
        fragment.model = this;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PickerFragment.TAG).commitAllowingStateLoss();
    }
}
