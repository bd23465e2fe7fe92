package com.luck.picture.lib.listener;

import java.util.List;

/**
 * The answer of a pick (v2's listener).
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
