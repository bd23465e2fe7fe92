// Stand-in for PictureSelector v2 (not served; v3 in the build has another API): the names v2 callers use, over the system picker.
package com.luck.picture.lib.listener;

/**
 * Told when a preview image starts and stops loading (v2's callback).
 */
public interface OnImageCompleteCallback {
    void onShowLoading();

    void onHideLoading();
}
