package com.luck.picture.lib.listener;

/**
 * Told when a preview image starts and stops loading (v2's callback).
 */
public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
