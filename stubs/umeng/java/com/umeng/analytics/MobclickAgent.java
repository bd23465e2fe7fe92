// Stand-in for the Umeng analytics SDK's event agent (see com.umeng.commonsdk.UMConfigure): analytics is not rebuilt;
// the signed-in profile is kept in memory so that the app's calls run.
package com.umeng.analytics;

public class MobclickAgent {
    private static String profile;

    public static void onProfileSignIn(String userId) {
        profile = userId;
    }
}
