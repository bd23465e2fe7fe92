// Stand-in for the JPush SDK (not served by any registry): a push service is a device/cloud service that is
// not rebuilt here. It keeps what the app sets (alias, stopped flag) in memory so that the app's calls run.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * Only stores the value here; the real SDK sends the alias to the JPush server and reports the
     * outcome asynchronously.
     */
    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
