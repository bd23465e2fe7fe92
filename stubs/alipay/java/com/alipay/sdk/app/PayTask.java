// Stand-in for the Alipay SDK (billing is not rebuilt; the served SDK reaches Alipay's servers): every payment stays unpaid
// unless a test's own call sets resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. The served SDK talks to Alipay's servers, which are not
 * to be had here, so every payment answers as not paid (the user left the cashier).
 */
public class PayTask {
    /** The answer of every payment: "6001" (not paid) unless a test's own call sets another, "9000" for paid. */
    public static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the real SDK, shows no cashier and ignores orderInfo, showPayLoading and the
     * activity.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
