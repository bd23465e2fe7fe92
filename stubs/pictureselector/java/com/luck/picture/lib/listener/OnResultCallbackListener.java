// Stand-in for PictureSelector v2 (not served; v3 in the build has another API): the names v2 callers use, over the system picker.
package com.luck.picture.lib.listener;

import java.util.List;

/**
 * The answer of a pick (v2's listener).
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
