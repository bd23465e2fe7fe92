// Stand-in for the JPush SDK's message receiver (the SDK is not served): receives nothing, as no push service runs here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Ignores every broadcast here; the real receiver turns the SDK's broadcasts into calls to
     * callbacks such as onMessage.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
