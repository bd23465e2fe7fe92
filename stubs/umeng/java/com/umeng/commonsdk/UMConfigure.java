// Stand-in for the Umeng analytics SDK's configuration: the served SDK (com.umeng.umsdk:common) fails bytecode
// verification on the JVM that hosts the app here and would report to Umeng's servers; analytics is not rebuilt.
// It keeps what the app configures in memory so that the app's calls run.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    /**
     * Context, deviceType and pushSecret are ignored, while the SDK's init starts its reporting
     * with them.
     */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
    }
}
